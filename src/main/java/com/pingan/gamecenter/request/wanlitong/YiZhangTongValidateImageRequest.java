/*
 * Extends ApiRequest directly, so it still runs on ApiRequestThread but is not a
 * BaseGameCenterRequest; it carries no parameters.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiRequest;
import com.pingan.jkframe.request.Response;

/**
 * 壹账通登录验证码：响应正文是带 data URI 图片的JSON。
 */
public class YiZhangTongValidateImageRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends Response> getResponseClass() {
	return ValidateImageResponse.class;
    }
}
