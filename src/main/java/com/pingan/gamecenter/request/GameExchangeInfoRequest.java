/*
 * Sends token, appkey and serverId as RequestParam fields and asks for the reply to be parsed as
 * GameExchangeInfoResponse. The fields are set only by the constructor and have no getters.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 兑换信息：游戏币名称与余额、万里通积分、兑换率与手续费率。
 */
public class GameExchangeInfoRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    public GameExchangeInfoRequest(String token, String appkey, String serverId) {
	this.token = token;
	this.appkey = appkey;
	this.serverId = serverId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameExchangeInfoResponse.class;
    }
}
