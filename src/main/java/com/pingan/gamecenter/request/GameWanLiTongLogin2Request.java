/*
 * Login request whose fields are sent as request parameters through @RequestParam, renamed where
 * the wire name differs, carrying a validation code and a cookie string alongside the credentials.
 * It declares GameLoginResponse as the type its reply is parsed into.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

public class GameWanLiTongLogin2Request extends GameLoginRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The name attribute fixes the parameter name, so the Java field can be renamed freely but
     * changing the name changes what the server receives.
     */
    @RequestParam(name = "userID")
    private String userName;
    
    @RequestParam(name = "loginPwd")
    private String password;
    
    @RequestParam(name = "validCode")
    private String validateCode;
    
    @RequestParam(name = "cookies")
    private String cookies;
    
    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    @RequestParam
    private String channelId;
    
    /**
     * All seven values are stored as given, with no null or format checks, and every parameter is
     * a String, so argument order is not checked by the compiler.
     */
    public GameWanLiTongLogin2Request(String userName, String password,
	    String validateCode, String cookies, String appkey, String serverId, String channelId) {
	this.userName = userName;
	this.password = password;
	this.validateCode = validateCode;
	this.cookies = cookies;
	this.appkey = appkey;
	this.serverId = serverId;
	this.channelId = channelId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameLoginResponse.class;
    }
}
