/*
 * Handles the reply to an exchange request by opening a ResultActivity page. A failure opens a
 * failure page after the base class's error handling. A success opens a page naming the exchanged
 * amount, and the exchange activity then finishes.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameExchangeRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

class ExchangeRequestCallback extends ActivityRequestListener {
    final ExchangeCallback exchangeListener;

    ExchangeRequestCallback(ExchangeCallback exchangeListener, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.exchangeListener = exchangeListener;
    }

    @Override
    public void onApiError(Request request, ApiException exception) {
        // The base handling runs first, then the failure page opens.
        super.onApiError(request, exception);
        ResultActivity.startResult(this.exchangeListener.activity, StringResources.getString(StringId.exchange), StringResources.getString(StringId.result_fail_exchange), StringResources.getString(StringId.result_fail_exchange_content), false);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        // On success an analytics event is tagged with the app key.
        AnalyticsTracker.trackEvent("", GameCenterBootstrap.getAppKey());
        // finishWithCode runs before the result page starts, and finish() is called only after the
        // page is launched.
        this.exchangeListener.activity.finishWithCode(Activity.RESULT_OK);
        // The amount shown comes from the original request, not from the response.
        GameExchangeRequest exchangeRequest = (GameExchangeRequest)request;
        ResultActivity.startResult(this.exchangeListener.activity, StringResources.getString(StringId.exchange), StringResources.getString(StringId.result_success_exchange), StringResources.getString(StringId.result_success_exchange_content, new Object[]{exchangeRequest.getAmount()}), true);
        this.exchangeListener.activity.finish();
    }
}
