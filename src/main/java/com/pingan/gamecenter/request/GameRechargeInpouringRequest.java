/*
 * Sends token and amount and expects a GameRechargeInpouringResponse holding the created order ID;
 * for example an amount of 1000 is ten yuan.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 充值：金额（分）。
 */
public class GameRechargeInpouringRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    @RequestParam
    private Long amount;

    public GameRechargeInpouringRequest(String token, Long amount) {
	this.token = token;
	this.amount = amount;
    }

    public long getAmount() {
	// Unboxes amount, so a null amount throws NullPointerException.
	return amount;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameRechargeInpouringResponse.class;
    }
}
