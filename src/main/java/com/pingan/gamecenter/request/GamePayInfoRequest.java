/*
 * Sends token, appkey and amount, with no serverId, unlike GamePayRequest; the reply is parsed as
 * GamePayInfoResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 支付信息：积分、余额与优惠券。
 */
public class GamePayInfoRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    @RequestParam
    private String appkey;

    @RequestParam
    private Long amount;

    /**
     * The fields are set only here and have no getters.
     */
    public GamePayInfoRequest(String token, String appkey, Long amount) {
	this.token = token;
	this.appkey = appkey;
	this.amount = amount;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GamePayInfoResponse.class;
    }
}
