/*
 * Passed to AndPayHelper.consumeProduct; gets back the same purchase object it was given.
 */
package com.pingan.jkframe.androidpay;

/**
 * 消耗一个商品完成的回调，在主线程调用。
 */
public interface ConsumeProductListener {

	void onConsumeProductFinished(AndPayPurchase purchase, AndPayResult result);
}
