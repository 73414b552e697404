/*
 * Fetches the SMS pay exchange rate, logs it, and gives the SMS pay view the reciprocal of that
 * rate; a retry sends the same rate request to the activity's exchangeRateCallback.
 */
package com.pingan.gamecenter.activity;

import android.util.Log;

import com.pingan.gamecenter.request.GameSmsPayExchangeRateRequest;
import com.pingan.gamecenter.request.GameSmsPayExchangeRateResponse;
import com.pingan.gamecenter.request.RetryDialogRequestListener;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

class SmsPayRateCallback extends RetryDialogRequestListener {
    final SmsPayActivity activity;

    SmsPayRateCallback(SmsPayActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void retry() {
        RequestManager.INSTANCE.startRequest(this.activity.exchangeRateCallback, new GameSmsPayExchangeRateRequest(), ProgressConfig.forContext(this.activity));
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GameSmsPayExchangeRateResponse rateResponse = (GameSmsPayExchangeRateResponse)response;
        Log.v("SmsPayActivity", "getRnbChangeTDRate=" + rateResponse.getRNBChangeTelSMSRate());
        // The view gets 1.0 divided by the rate, so a rate of 4 becomes 0.25; with floating-point
        // division a rate of 0 gives Infinity rather than an exception.
        this.activity.smsPayView.setRate(1.0 / rateResponse.getRNBChangeTelSMSRate());
    }
}
