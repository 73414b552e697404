/*
 * Parsed from the exchange-info reply: the counts are longs, the rates are doubles, and
 * exchangeRate stays null when the reply omits it.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 兑换信息。
 */
public class GameExchangeInfoResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String gameCoinName;

    private long gameCoinCount;

    private long wanlitongPoint;

    private double feeRate;

    private ExchangeRate exchangeRate;

    public String getGameCoinName() {
	return gameCoinName;
    }

    public long getGameCoinCount() {
	return gameCoinCount;
    }

    public long getWanlitongPoint() {
	return wanlitongPoint;
    }

    public double getFeeRate() {
	return feeRate;
    }

    public ExchangeRate getExchangeRate() {
	return exchangeRate;
    }

    /**
     * 兑换率：一个游戏币可换的万里通积分与游戏内货币。
     */
    public static class ExchangeRate implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public double tDChangeWLTRate;
	public double tDChangeGameRate;
    }
}
