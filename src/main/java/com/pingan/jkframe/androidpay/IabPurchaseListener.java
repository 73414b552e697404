/*
 * Passed to AndPayHelper.launchPurchaseFlow and called once for each launch.
 */
package com.pingan.jkframe.androidpay;

/**
 * 购买完成的回调，在主线程调用。失败时 purchase 为 null。
 */
public interface IabPurchaseListener {

	void onIabPurchaseFinished(AndPayResult result, AndPayPurchase purchase);
}
