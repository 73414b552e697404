/*
 * rnbChangeTDRate is parsed as an int and defaults to 0 when absent.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 充值汇率。
 */
public class GameExchangeRateResponse extends Response {

    private static final long serialVersionUID = 1L;

    private int rnbChangeTDRate;

    public int getRnbChangeTDRate() {
	return rnbChangeTDRate;
    }
}
