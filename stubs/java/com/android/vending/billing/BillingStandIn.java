/*
 * Stand-in for Google Play in-app billing (the Play Store's billing service, IInAppBillingService API 3),
 * which no registry serves. It takes no money: a purchase answers "user cancelled" (1) and the inventory
 * holds only what this stand-in sold. Only a test's own call to setTestPurchasesPaid(true) makes a purchase
 * answer paid, with a purchase JSON (orderId, packageName, productId, purchaseTime, purchaseState,
 * developerPayload, purchaseToken).
 */
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingStandIn {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

	private static volatile boolean testPurchasesPaid;

	/** purchaseToken -> purchase JSON of what was sold and not consumed */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();

	/** Only tests call this: true makes the following purchases answer paid, false unpaid again. */
	public static void setTestPurchasesPaid(boolean paid) {
		testPurchasesPaid = paid;
	}

	public int isBillingSupported(String packageName) {
		// Always answers RESULT_OK for any package, where the billing service also takes an API
		// version and item type and can answer 3 (billing unavailable).
		return RESULT_OK;
	}

	/**
	 * The data the Play Store's purchase screen hands back to onActivityResult: RESPONSE_CODE, and when
	 * paid INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE (empty: the stand-in signs nothing).
	 */
	public synchronized Intent getBuyResult(String packageName, String sku, String developerPayload) {
		// Answers at once with the result data, where the billing service's getBuyIntent returns a
		// PendingIntent for its purchase screen and only that screen's result carries these
		// extras.
		if (!testPurchasesPaid) {
			return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
		}
		String token = UUID.randomUUID().toString();
		String json = "{\"orderId\":" + JSONObject.quote("standin." + UUID.randomUUID())
				+ ",\"packageName\":" + JSONObject.quote(packageName)
				+ ",\"productId\":" + JSONObject.quote(sku)
				+ ",\"purchaseTime\":" + System.currentTimeMillis()
				+ ",\"purchaseState\":0"
				+ ",\"developerPayload\":" + JSONObject.quote(developerPayload)
				+ ",\"purchaseToken\":" + JSONObject.quote(token) + "}";
		// Kept only in this instance's map, so a new BillingStandIn forgets every sale, whereas
		// Play keeps owned items for the Google account.
		owned.put(token, json);
		return new Intent().putExtra(RESPONSE_CODE, RESULT_OK)
				.putExtra(INAPP_PURCHASE_DATA, json).putExtra(INAPP_DATA_SIGNATURE, "");
	}

	/** Purchase JSONs of what was sold and not yet consumed. */
	public synchronized List<String> getPurchases() {
		// A plain list, where the billing service's getPurchases returns a Bundle of item list,
		// data list, signature list and continuation token.
		return new ArrayList<String>(owned.values());
	}

	public synchronized int consumePurchase(String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
