/*
 * Loads pay info for the order screen and binds it to orderView. It also keeps the TD amount on
 * the activity for the later pay request. A retry sends the same info request again.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoRequest;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.request.RetryDialogRequestListener;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

class PayInfoCallback extends RetryDialogRequestListener {
    final PayActivity activity;

    PayInfoCallback(PayActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected void retry() {
        // The retry routes the reply to the activity's payInfoCallback and uses the order money as
        // it stands at retry time.
        RequestManager.INSTANCE.startRequest(this.activity.payInfoCallback, new GamePayInfoRequest(GameUserManager.INSTANCE.getUser().getToken(), this.activity.getAppKeyOrDefault(), this.activity.orderInfo.money), ProgressConfig.forContext(this.activity));
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GamePayInfoResponse payInfoResponse = (GamePayInfoResponse)response;
        this.activity.orderView.bindResponse(payInfoResponse);
        // PayConfirmListener.submitPay reads this field, so a pay sent before any successful load
        // uses the field's earlier value.
        this.activity.amount = payInfoResponse.getTdAmount();
    }
}
