/*
 * Relays an AliPay payment outcome to its AliPayActivity: success goes to finishWithSuccess, and
 * any failure ends the screen with RESULT_CANCELED, ignoring the failure code and message.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.jkframe.alipay.PayCallback;

class AliPayActivityCallback extends PayCallback {
     final AliPayActivity activity;

    AliPayActivityCallback( AliPayActivity activity, Activity hostActivity ) {
        super( hostActivity );
        this.activity = activity;
    }
    
    @Override
    public void onSuccess() {
        activity.finishWithSuccess();
    }

    @Override
    public void onFailure(String code, String msg) {
        // finishWithCode only sets the result and fires the shared result callback, so the
        // explicit finish() is what closes the screen.
        activity.finishWithCode(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
