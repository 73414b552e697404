/*
 * An immutable order for the pay flow. Both public constructors delegate to the private one, and a
 * plain order leaves questionId and answerId null.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * 待支付的订单：应用key、订单号、金额与商品名；竞猜支付另有题目与答案。
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String appKey;
	public final String orderId;
	public final long money;
	public final String itemName;
	public final String questionId;
	public final String answerId;

	public OrderInfo(String appKey, String orderId, long money, String itemName) {
		this(appKey, orderId, money, itemName, null, null);
	}

	/**
	 * 竞猜支付：subject 为题目，body 为所选答案。
	 */
	public OrderInfo(String appKey, String orderId, long money, String subject, String body) {
		// subject fills both itemName and questionId; for example new OrderInfo(k, o, 100, "Q1",
		// "A") gives itemName "Q1", questionId "Q1" and answerId "A".
		this(appKey, orderId, money, subject, subject, body);
	}

	private OrderInfo(String appKey, String orderId, long money, String itemName, String questionId,
			String answerId) {
		this.appKey = appKey;
		this.orderId = orderId;
		this.money = money;
		this.itemName = itemName;
		this.questionId = questionId;
		this.answerId = answerId;
	}
}
