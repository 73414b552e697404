/*
 * Starts a recharge when the user submits an amount, sending an inpouring request for the
 * logged-in user with the activity's queryCallback as the listener.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameRechargeInpouringRequest;
import com.pingan.gamecenter.view.RechargeCallback;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.StringUtil;

class RechargeAmountListener implements RechargeCallback {
    final RechargeActivity activity;

    RechargeAmountListener(RechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void submit(String amount) {
        // The flag is cleared before each attempt; RechargeRequestCallback sets it again on
        // success.
        this.activity.paymentSucceeded = false;
        String token = GameUserManager.INSTANCE.getUser().getToken();
        // The amount text is converted by StringUtil.parseYuan before it is sent.
        RequestManager.INSTANCE.startRequest(this.activity.queryCallback, new GameRechargeInpouringRequest(token, StringUtil.parseYuan(amount)), ProgressConfig.forContext(this.activity));
    }
}
