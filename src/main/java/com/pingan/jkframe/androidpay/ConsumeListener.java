/*
 * Implemented by callers of AndPayHelper.consumeMultiProducts to learn the outcome of each
 * consume.
 */
package com.pingan.jkframe.androidpay;

import java.util.List;

/**
 * 批量消耗完成的回调，在主线程调用。results 与 purchases 一一对应。
 */
public interface ConsumeListener {

	void onConsumeMultiProductFinished(List<AndPayPurchase> purchases, List<AndPayResult> results);
}
