/*
 * Checks that PurchaseDatabase keeps purchases keyed by order id, moves them from unconsumed to
 * consumed, and removes them by id. The purchases are built from JSON with an order id, a product
 * id and a token derived from the order id.
 */
package com.pingan.jkframe.androidpay;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDatabaseTest {

	/**
	 * The token is "tok-" plus the order id, so the consumed record can be checked for the right
	 * token.
	 */
	private static AndPayPurchase purchase(String orderId) throws Exception {
		return new AndPayPurchase("inapp", "{\"orderId\":\"" + orderId
				+ "\",\"productId\":\"coins\",\"purchaseToken\":\"tok-" + orderId + "\"}", "sig");
	}

	@Test
	public void addConsumeRemove() throws Exception {
		PurchaseDatabase db = PurchaseDatabase.getInstance(RuntimeEnvironment.getApplication());
		// "o1" is added twice but counts once, so purchases are matched by order id.
		db.addPurchases(Arrays.asList(purchase("o1"), purchase("o2"), purchase("o1")));
		assertEquals(2, db.getUnconsumedPurchases().size());

		// A separately built purchase with the same order id is enough to consume the stored one.
		db.consumePurchase(purchase("o1"));
		assertEquals("o2", db.getUnconsumedPurchases().get(0).getOrderId());
		AndPayPurchase consumed = db.getConsumedPurchases().get(0);
		assertEquals("o1", consumed.getOrderId());
		assertEquals("tok-o1", consumed.getToken());

		db.removePurchases(Arrays.asList("o1", "o2"));
		// Removing by order id clears both the unconsumed and the consumed lists.
		assertEquals(0, db.getUnconsumedPurchases().size() + db.getConsumedPurchases().size());
	}
}
