/*
 * Sends appkey, token and the loginLogId from an earlier GameLoginLogRequest reply; the reply is
 * parsed as GameLoginLogResponse again.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 更新登录日志（退出时）。
 */
public class GameUpdateLoginLogRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String appkey;

    @RequestParam
    private String token;

    /**
     * A boxed Integer, so null can be passed when no log ID was obtained.
     */
    @RequestParam
    private Integer loginLogId;

    public GameUpdateLoginLogRequest(String appkey, String token, Integer loginLogId) {
	this.appkey = appkey;
	this.token = token;
	this.loginLogId = loginLogId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameLoginLogResponse.class;
    }
}
