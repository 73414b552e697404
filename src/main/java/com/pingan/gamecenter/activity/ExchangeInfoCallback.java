/*
 * Loads exchange info for the exchange screen and shows it in exchangeView; through
 * RetryDialogRequestListener it can send the same info request again.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoRequest;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.request.RetryDialogRequestListener;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

class ExchangeInfoCallback extends RetryDialogRequestListener {
    final ExchangeActivity activity;

    ExchangeInfoCallback(ExchangeActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void retry() {
        // The retry uses the activity's exchangeRequest listener rather than this object, so
        // whatever listener the activity holds handles the new reply; the token, app key and
        // server id are read again on each retry.
        RequestManager.INSTANCE.startRequest(this.activity.exchangeRequest, new GameExchangeInfoRequest(GameUserManager.INSTANCE.getUser().getToken(), GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId()), ProgressConfig.forContext(this.activity));
    }

    @Override
    public void onSuccess(Request request, Response response) {
        this.activity.exchangeView.setExchangeInfo(((GameExchangeInfoResponse)response));
    }
}
