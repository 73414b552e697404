/*
 * Carries no parameters; the reply is parsed as GameExchangeRateResponse, whose rnbChangeTDRate is
 * an int.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 人民币兑换游戏币的汇率。
 */
public class GameExchangeRateRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    public GameExchangeRateRequest() {
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameExchangeRateResponse.class;
    }
}
