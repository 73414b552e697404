/*
 * Carries no parameters and is parsed as ValidateImageResponse, the same type as
 * YiZhangTongValidateImageRequest, though it extends BaseGameCenterRequest rather than ApiRequest
 * directly.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.jkframe.request.Response;

/**
 * 万里通登录验证码图片，Cookie 随图片返回。
 */
public class GameValidateImageRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    public GameValidateImageRequest() {
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return ValidateImageResponse.class;
    }
}
