/*
 * Base class for payment result handlers: AliPayClient uses activity to create the SDK's PayTask,
 * then calls exactly one of the two methods for each pay call.
 */
package com.pingan.jkframe.alipay;

import android.app.Activity;

/**
 * 支付宝支付结果的回调，在主线程调用。activity 是调起支付宝的页面。
 */
public abstract class PayCallback {

	protected final Activity activity;

	public PayCallback(Activity activity) {
		this.activity = activity;
	}

	/** 支付成功（结果码 9000） */
	public abstract void onSuccess();

	/**
	 * 支付未成功。
	 *
	 * @param code 支付宝的结果码，如 6001 用户取消
	 * @param msg 支付宝给出的说明，可能为空
	 */
	public abstract void onFailure(String code, String msg);
}
