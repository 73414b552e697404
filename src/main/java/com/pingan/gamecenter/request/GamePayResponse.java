/*
 * Parsed from the pay reply; payAmount is a long, amount is a double, and orderId stays null when
 * the reply carries none.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 支付结果：需支付宝支付时带订单号与应付金额（分）。
 */
public class GamePayResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String orderId;

    private long payAmount;

    private double amount;

    public String getOrderId() {
	return orderId;
    }

    public long getPayAmount() {
	return payAmount;
    }

    public double getAmount() {
	return amount;
    }
}
