package com.pingan.gamecenter.view;

/**
 * Receives the chosen payment sources after the submit check passes.
 */
public interface PayCallback {

	/**
	 * 
	 * @param walletCredits
	 *            是否已选择万里通
	 * @param balance
	 *            是否已选择账户余额
	 * @param alipay
	 *            是否已选择支付宝
	 * @param couponId
	 *            已选择优惠券的Id
	 */
	void submitPay(boolean walletCredits, boolean balance, boolean alipay,
			long couponId);
}
