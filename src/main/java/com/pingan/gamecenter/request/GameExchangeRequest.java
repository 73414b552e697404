/*
 * Sends token, appkey, serverId, amount and an optional gameOrderId; the reply is parsed as
 * GameExchangeInfoResponse, the same type the info request uses.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 用游戏币兑换：amount 为用户输入的兑换数量。
 */
public class GameExchangeRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    @RequestParam
    private Long amount;

    @RequestParam
    private String gameOrderId;

    public GameExchangeRequest(String token, String appkey, String serverId, Long amount) {
	this.token = token;
	this.appkey = appkey;
	this.serverId = serverId;
	this.amount = amount;
    }

    public long getAmount() {
	// Unboxes amount, so a request built with a null amount throws NullPointerException here.
	return amount;
    }

    /**
     * Called after construction; gameOrderId stays null if this is never called.
     */
    public void setGameOrderId(String gameOrderId) {
	this.gameOrderId = gameOrderId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameExchangeInfoResponse.class;
    }
}
