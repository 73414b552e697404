/*
 * Handles the end of a batch consume: the purchases whose consume succeeded are uploaded as
 * receipts and then marked consumed in the local PurchaseDatabase.
 */
package com.pingan.gamecenter.activity;

import com.pingan.jkframe.androidpay.AndPayPurchase;
import com.pingan.jkframe.androidpay.AndPayResult;
import com.pingan.jkframe.androidpay.ConsumeListener;
import com.pingan.jkframe.androidpay.PurchaseDatabase;

import java.util.ArrayList;
import java.util.List;

class ConsumeMultiListener implements ConsumeListener {
    final BaseWebActivity activity;

    ConsumeMultiListener(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConsumeMultiProductFinished(List<AndPayPurchase> purchases, List<AndPayResult> results) {
        if(this.activity.purchaseListener == null || results == null) {
            return;
        }

        List consumed = new ArrayList<>();
        int i;
        // Results and purchases are paired by index, so purchases must hold at least
        // results.size() entries; for example, results [ok, fail, ok] keep purchases 0 and 2.
        for(i = 0; i < results.size(); ++i) {
            if(results.get(i).isSuccess()) {
                consumed.add(purchases.get(i));
            }
        }

        this.activity.uploadReceipts(consumed);
        PurchaseDatabase.getInstance(this.activity).consumePurchases(consumed);
    }
}
