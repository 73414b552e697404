/*
 * Parses one product-details JSON string into fields and keeps the raw text for toString. Invalid
 * JSON makes the constructor throw JSONException.
 */
package com.pingan.jkframe.androidpay;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	private String itemType;
	private String productId;
	private String type;
	private String price;
	private String title;
	private String description;
	private String json;

	public String getProductId() {
		return this.productId;
	}

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this.itemType = itemType;
		this.json = jsonSkuDetails;
		JSONObject o = new JSONObject(this.json);
		// optString yields an empty string for a missing key, so absent fields never become null.
		this.productId = o.optString("productId");
		this.type = o.optString("type");
		this.price = o.optString("price");
		this.title = o.optString("title");
		this.description = o.optString("description");
	}

	@Override
	public String toString() {
		return "SkuDetails:" + this.json;
	}
}
