/*
 * Sends payChannel, mobile, amount and token; the reply is a GameSmsPayResponse holding the SMS
 * text.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 话费支付：运营商、手机号与话费金额（分）。
 */
public class GameSmsPayRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String payChannel;

    @RequestParam
    private String mobile;

    @RequestParam
    private Long amount;

    @RequestParam
    private String token;

    /**
     * Puts token last, unlike the other requests; for example an amount of 500 is five yuan.
     */
    public GameSmsPayRequest(String payChannel, String mobile, Long amount, String token) {
	this.payChannel = payChannel;
	this.mobile = mobile;
	this.amount = amount;
	this.token = token;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameSmsPayResponse.class;
    }
}
