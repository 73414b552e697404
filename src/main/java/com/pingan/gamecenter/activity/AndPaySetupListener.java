/*
 * Continues in-app billing after setup: a successful setup queries the inventory through the
 * activity's billingHelper, which hands the outcome to inventoryListener, while a failed setup
 * shows a short toast.
 */
package com.pingan.gamecenter.activity;

import android.widget.Toast;

import com.pingan.gamecenter.StringResources;
import com.pingan.jkframe.androidpay.AndPayResult;
import com.pingan.jkframe.androidpay.SetupListener;

class AndPaySetupListener implements SetupListener {
    final BaseWebActivity activity;

    AndPaySetupListener(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAndPaySetupFinished(AndPayResult result) {
        // Nothing happens when the activity has no purchaseListener or setup gave no result.
        if(this.activity.purchaseListener == null || result == null) {
            return;
        }

        if(!result.isFailure()) {
            this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
        }
        else {
            Toast.makeText(this.activity, StringResources.msg_bind_googlepay_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
