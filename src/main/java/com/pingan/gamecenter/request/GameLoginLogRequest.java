/*
 * Sends appkey, token, serverId and userName. The reply is a GameLoginLogResponse whose loginLogId
 * is the same int that GameUpdateLoginLogRequest takes.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 登录日志。
 */
public class GameLoginLogRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String appkey;

    @RequestParam
    private String token;

    @RequestParam
    private String serverId;

    @RequestParam
    private String userName;

    /**
     * The argument order differs from the exchange requests, because appkey comes before token.
     */
    public GameLoginLogRequest(String appkey, String token, String serverId, String userName) {
	this.appkey = appkey;
	this.token = token;
	this.serverId = serverId;
	this.userName = userName;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameLoginLogResponse.class;
    }
}
