/*
 * The field name keeps its capitals to match the reply key it is parsed from; the rate is 0 when
 * absent.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 话费汇率。
 */
public class GameSmsPayExchangeRateResponse extends Response {

    private static final long serialVersionUID = 1L;

    private double RNBChangeTelSMSRate;

    public double getRNBChangeTelSMSRate() {
	return RNBChangeTelSMSRate;
    }
}
