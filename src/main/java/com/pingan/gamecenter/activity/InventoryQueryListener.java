/*
 * Reconciles the store inventory with locally saved purchases. Saved purchases that are no longer
 * owned are uploaded and marked consumed. The current in-app purchases are then saved and sent to
 * billingHelper for consumption, whose outcome reaches consumeListener.
 */
package com.pingan.gamecenter.activity;

import com.pingan.jkframe.androidpay.AndPayPurchase;
import com.pingan.jkframe.androidpay.AndPayResult;
import com.pingan.jkframe.androidpay.InventoryListener;
import com.pingan.jkframe.androidpay.PurchaseDatabase;
import com.pingan.jkframe.androidpay.PurchaseRegistry;

import java.util.ArrayList;
import java.util.List;

class InventoryQueryListener implements InventoryListener {
    final BaseWebActivity activity;

    InventoryQueryListener(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(AndPayResult result, PurchaseRegistry registry) {
        // A missing listener, a missing result or a failed query stops here with no local change.
        if(this.activity.purchaseListener == null || result == null || result.isFailure()) {
            return;
        }

        List<AndPayPurchase> purchases = registry.getPurchasesByItemType("inapp");
        // An empty inventory returns early, so saved purchases are left untouched in that case.
        if(purchases.size() == 0) {
            return;
        }

        // Saved purchases that are no longer in the inventory
        List<AndPayPurchase> missing = new ArrayList<>();
        for(AndPayPurchase purchase : PurchaseDatabase.getInstance(this.activity).getUnconsumedPurchases()) {
            // Membership uses List.contains, so it rests on AndPayPurchase's equals.
            if(!purchases.contains(purchase)) {
                missing.add(purchase);
            }
        }

        this.activity.uploadReceipts(missing);
        PurchaseDatabase.getInstance(this.activity).consumePurchases(missing);
        PurchaseDatabase.getInstance(this.activity).addPurchases(purchases);
        this.activity.billingHelper.consumeMultiProducts(purchases, this.activity.consumeListener);
    }
}
