/*
 * A read-only coupon with no setters or constructor, filled when GamePayInfoResponse's couponList
 * is parsed; amount is a double.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * 支付时可用的优惠券。
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private double amount;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public double getAmount() {
		return amount;
	}
}
