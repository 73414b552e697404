/*
 * Carries no parameters; the reply is parsed as GameSmsPayExchangeRateResponse, whose rate is a
 * double, unlike the int recharge rate.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 话费兑换游戏币的汇率。
 */
public class GameSmsPayExchangeRateRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    public GameSmsPayExchangeRateRequest() {
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameSmsPayExchangeRateResponse.class;
    }
}
