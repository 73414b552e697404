/*
 * Keeps product details and purchases in memory, each keyed by its product id or sku. Package code
 * fills it through the add methods. Callers then filter the stored purchases by item type, getting
 * either the purchases or just their skus.
 */
package com.pingan.jkframe.androidpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseRegistry {
	private Map<String, SkuDetails> skuDetailsMap;
	private Map<String, AndPayPurchase> purchaseMap;
	
	PurchaseRegistry() {
		this.skuDetailsMap = new HashMap<String, SkuDetails>();
		this.purchaseMap = new HashMap<String, AndPayPurchase>();
	}
	
	/**
	 * A second entry with the same productId replaces the first.
	 */
	void addSkuDetails(SkuDetails skuDetails) {
		this.skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
	}

	/**
	 * A purchase with a sku already present replaces the earlier one, so each sku appears at most
	 * once.
	 */
	void addPurchase(AndPayPurchase purchase) {
		this.purchaseMap.put(purchase.getSku(), purchase);
	}

	public List<AndPayPurchase> getPurchasesByItemType(String itemType) {
		List<AndPayPurchase> purchases = new ArrayList<AndPayPurchase>();
		// Results follow HashMap iteration order, which is not defined, so callers must not rely
		// on ordering.
		for (AndPayPurchase andPayPurchase : this.purchaseMap.values()) {
			if (andPayPurchase.getItemType().equals(itemType)) {
				purchases.add(andPayPurchase);
			}
		}
		return purchases;
	}

	public List<String> getSkusByItemType(String itemType) {
		List<String> skus = new ArrayList<String>();
		for (AndPayPurchase andPayPurchase : this.purchaseMap.values()) {
			if (andPayPurchase.getItemType().equals(itemType)) {
				skus.add(andPayPurchase.getSku());
			}
		}
		return skus;
	}
}
