/*
 * Built in two steps: the constructor sets token, appkey, serverId, tdAmount and amount, and then
 * setters add the payment flags, the coupon, the game order and the quiz answer. The flags and IDs
 * are boxed, so any setter that is never called leaves its field null.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 支付：所选的积分、余额、支付宝与优惠券。
 */
public class GamePayRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    @RequestParam
    private String appkey;

    @RequestParam
    private String serverId;

    @RequestParam
    private Double tdAmount;

    @RequestParam
    private Long amount;

    /**
     * The flags are Integer; their values are chosen by callers through the int setters.
     */
    @RequestParam
    private Integer pointFlag;

    @RequestParam
    private Integer balanceFlag;

    @RequestParam
    private Integer alipayFlag;

    @RequestParam
    private Long couponId;

    @RequestParam
    private String gameOrderId;

    @RequestParam
    private String questionId;

    @RequestParam
    private String answerId;

    public GamePayRequest(String token, String appkey, String serverId, Double tdAmount, Long amount) {
	this.token = token;
	this.appkey = appkey;
	this.serverId = serverId;
	this.tdAmount = tdAmount;
	this.amount = amount;
    }

    /**
     * All setters must run before the request is sent, because signing and sending read the fields
     * at that time.
     */
    public void setPointFlag(int pointFlag) {
	this.pointFlag = pointFlag;
    }

    public void setBalanceFlag(int balanceFlag) {
	this.balanceFlag = balanceFlag;
    }

    public void setAlipayFlag(int alipayFlag) {
	this.alipayFlag = alipayFlag;
    }

    /**
     * Takes a primitive long, so it cannot reset couponId back to null.
     */
    public void setCouponId(long couponId) {
	this.couponId = couponId;
    }

    public void setGameOrderId(String gameOrderId) {
	this.gameOrderId = gameOrderId;
    }

    /**
     * 竞猜支付的题目与答案。
     */
    public void setGuestiongInfo(String questionId, String answerId) {
	this.questionId = questionId;
	this.answerId = answerId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GamePayResponse.class;
    }
}
