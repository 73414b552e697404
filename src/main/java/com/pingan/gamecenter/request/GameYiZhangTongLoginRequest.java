/*
 * Login request like the cookie-based variant, but it pairs the validation code with validCodeId,
 * the id of the code image, instead of a cookie string. Fields are sent through @RequestParam and
 * the reply is parsed as GameLoginResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

public class GameYiZhangTongLoginRequest extends GameLoginRequest {

    private static final long serialVersionUID = 1L;

    //用户名
    @RequestParam(name = "userID")
    private String userName;
    
    //密码
    @RequestParam(name = "loginPwd")
    private String password;
    
    //验证码
    @RequestParam(name = "validCode")
    private String validateCode;
    
    //验证码session id
    @RequestParam(name = "validCodeId")
    private String imageId;
    
    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    @RequestParam
    private String channelId;
    
    /**
     * validateCode comes before imageId and both are Strings, so swapping them still compiles but
     * sends each value under the other's name.
     */
    public GameYiZhangTongLoginRequest(String userName, String password,
	    String validateCode, String imageId, String appkey,
	    String serverId, String channelId) {
	super();
	this.userName = userName;
	this.password = password;
	this.validateCode = validateCode;
	this.imageId = imageId;
	this.appkey = appkey;
	this.serverId = serverId;
	this.channelId = channelId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameLoginResponse.class;
    }
    

}
