/*
 * orderId is null when the reply carries none.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 充值订单。
 */
public class GameRechargeInpouringResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String orderId;

    public String getOrderId() {
	return orderId;
    }
}
