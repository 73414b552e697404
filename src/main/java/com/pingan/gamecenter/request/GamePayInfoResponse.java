/*
 * Parsed from the pay-info reply: the point, balance and available amounts are doubles, pointsLeft
 * is a long, and couponList stays null rather than empty when the reply omits it.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.data.Coupon;
import com.pingan.jkframe.request.Response;
import java.util.List;

/**
 * 支付信息。
 */
public class GamePayInfoResponse extends Response {

    private static final long serialVersionUID = 1L;

    private double pointAmount;

    private double tdAmount;

    private double availAmount;

    private String tdAmountComment;

    private long pointsLeft;

    private List<Coupon> couponList;

    public double getPointAmount() {
	return pointAmount;
    }

    public double getTdAmount() {
	return tdAmount;
    }

    public double getAvailAmount() {
	return availAmount;
    }

    public String getTdAmountComment() {
	return tdAmountComment;
    }

    public long getPointsLeft() {
	return pointsLeft;
    }

    public List<Coupon> getCouponList() {
	return couponList;
    }
}
