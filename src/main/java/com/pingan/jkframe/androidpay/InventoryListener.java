/*
 * Passed to AndPayHelper.queryInventory; the registry is passed even when the result is a failure.
 */
package com.pingan.jkframe.androidpay;

/**
 * 库存（已购买未消耗的商品）查询完成的回调，在主线程调用。
 */
public interface InventoryListener {

	void onQueryInventoryFinished(AndPayResult result, PurchaseRegistry registry);
}
