/*
 * Reports a finished Alipay payment back to the pay screen: on success it shows the pay-success
 * view with the amount taken from the pay response that led to the Alipay step.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.gamecenter.request.GamePayResponse;
import com.pingan.jkframe.alipay.AlipayResultCallback;

class AlipayPayCallback extends AlipayResultCallback {
    final PayRequestCallback requestCallback;
    final GamePayResponse response;

    AlipayPayCallback(PayRequestCallback requestCallback, Activity activity, GamePayResponse response) {
        super(activity);
        this.requestCallback = requestCallback;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // The amount comes from the stored GamePayResponse, not from anything Alipay returns.
        this.requestCallback.payConfirmListener.activity.showPaySuccess(this.response.getAmount());
    }
}
