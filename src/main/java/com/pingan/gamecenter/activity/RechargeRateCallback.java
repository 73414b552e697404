/*
 * Fetches the exchange rate for the recharge screen and passes getRnbChangeTDRate to rechargeView;
 * a retry sends the same parameterless rate request again.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.request.GameExchangeRateRequest;
import com.pingan.gamecenter.request.GameExchangeRateResponse;
import com.pingan.gamecenter.request.RetryDialogRequestListener;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

class RechargeRateCallback extends RetryDialogRequestListener {
    final RechargeActivity activity;

    RechargeRateCallback(RechargeActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void retry() {
        // The retry hands the reply to the activity's exchangeRateCallback, not necessarily to
        // this object.
        RequestManager.INSTANCE.startRequest(this.activity.exchangeRateCallback, new GameExchangeRateRequest(), ProgressConfig.forContext(this.activity));
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GameExchangeRateResponse rateResponse = (GameExchangeRateResponse)response;
        // The rate is passed on as received, unlike the SMS pay screen, which inverts its rate.
        this.activity.rechargeView.setRate(rateResponse.getRnbChangeTDRate());
    }
}
