/*
 * Closes the recharge screen once Alipay reports success, recording an analytics event and
 * returning RESULT_OK to the activity that started it.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.jkframe.alipay.AlipayResultCallback;

class AlipayRechargeCallback extends AlipayResultCallback {
    final RechargeRequestCallback rechargeCallback;

    AlipayRechargeCallback(RechargeRequestCallback rechargeCallback, Activity activity) {
        super(activity);
        this.rechargeCallback = rechargeCallback;
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.trackEvent("");
        // The result is set before finish() so that the caller receives RESULT_OK.
        this.rechargeCallback.activity.setResult(Activity.RESULT_OK);
        this.rechargeCallback.activity.finish();
    }
}
