/*
 * Sends the mobile number, encrypted password, SMS code, appkey, serverId and channelId. The reply
 * is parsed as GameLoginResponse, the same type login uses, so registration yields a GameUser.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 注册：手机号、RSA加密的密码与短信验证码。
 */
public class GameRegistrationRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String mobile;

    @RequestParam
    private String password;

    @RequestParam
    private String validCode;

    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    @RequestParam
    private String channelId;

    /**
     * Takes appkey, serverId and channelId explicitly, unlike GameLoginRequest's factories, which
     * read them from GameCenterBootstrap.
     */
    public GameRegistrationRequest(String mobile, String password, String validCode, String appkey, String serverId, String channelId) {
	this.mobile = mobile;
	this.password = password;
	this.validCode = validCode;
	this.appkey = appkey;
	this.serverId = serverId;
	this.channelId = channelId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameLoginResponse.class;
    }
}
