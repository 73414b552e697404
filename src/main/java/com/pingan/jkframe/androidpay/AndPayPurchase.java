/*
 * Parses one purchase record from a JSON string into fields and keeps the raw JSON and the
 * signature alongside them. Getters expose the type, order id, sku and token. equals and hashCode
 * depend on the order id alone, so purchases sharing an order id count as the same purchase.
 */
package com.pingan.jkframe.androidpay;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AndPayPurchase implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * PurchaseDatabase serializes this object with Gson, which uses these field names as JSON
	 * keys, so renaming a field changes the stored JSON and breaks reading rows already saved.
	 */
	private String mItemType;
	private String mOrderId;
	private String mPackageName;
	private String mSku;
	private long mPurchaseTime;
	private int mPurchaseState;
	private String mDeveloperPayload;
	private String mToken;

	private String mOriginalJson;
	private String mSignature;

	public AndPayPurchase( String itemType, String jsonPurchaseInfo, String signature )
			throws JSONException
	{
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		// Missing keys do not throw: optString gives an empty string, and optLong and optInt give
		// 0. Only malformed JSON raises JSONException.
		JSONObject o = new JSONObject( mOriginalJson );
		mOrderId = o.optString( "orderId" );
		mPackageName = o.optString( "packageName" );
		mSku = o.optString( "productId" );
		mPurchaseTime = o.optLong( "purchaseTime" );
		mPurchaseState = o.optInt( "purchaseState" );
		mDeveloperPayload = o.optString( "developerPayload" );
		// Reads "token" first and falls back to "purchaseToken". For example, JSON holding only
		// purchaseToken "abc" yields mToken "abc".
		mToken = o.optString( "token", o.optString( "purchaseToken" ) );

		mSignature = signature;
	}

	@Override
    public boolean equals( Object obj )
	{
		if ( this == obj )
		{
			return true;
		}
		if ( obj == null || getClass() != obj.getClass() )
		{
			return false;
		}

		AndPayPurchase purchase=(AndPayPurchase) obj;

		// Two purchases with the same order id are equal even when their other fields differ.
		return mOrderId != null ? mOrderId.equals( purchase.mOrderId )
				: purchase.mOrderId == null;

	}

	public String getItemType()
	{
		return mItemType;
	}

	public String getOrderId()
	{
		return mOrderId;
	}

	public String getSku()
	{
		return mSku;
	}

	public String getToken()
	{
		return mToken;
	}

	@Override
    public int hashCode()
	{
		// Hashes only the order id, which keeps hashCode consistent with equals.
		return mOrderId != null ? mOrderId.hashCode() : 0;
	}

	@Override
    public String toString()
	{
		return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
	}

}
