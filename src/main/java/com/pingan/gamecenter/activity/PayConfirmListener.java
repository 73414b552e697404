/*
 * Builds and sends the pay request when the user confirms. Each chosen payment source becomes a
 * 1/0 flag, and the order is identified either by question info or by game order id. The reply
 * goes to a PayRequestCallback.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayRequest;
import com.pingan.gamecenter.view.PayCallback;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.StringUtil;

class PayConfirmListener implements PayCallback {
    final PayActivity activity;

    PayConfirmListener(PayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void submitPay(boolean usePoints, boolean useRnb, boolean useAlipay, long couponId) {
        // The amount is the activity's amount field, which PayInfoCallback sets from the pay info
        // reply; it is sent together with the order's money.
        GamePayRequest request = new GamePayRequest(GameUserManager.INSTANCE.getUser().getToken(), this.activity.getAppKeyOrDefault(), GameCenterBootstrap.getServerId(), this.activity.amount, this.activity.orderInfo.money);
        // For example, usePoints true and useRnb false give a point flag of 1 and a balance flag
        // of 0.
        request.setPointFlag((usePoints ? 1 : 0));
        request.setBalanceFlag((useRnb ? 1 : 0));
        request.setAlipayFlag((useAlipay ? 1 : 0));
        request.setCouponId(couponId);
        // A non-empty questionId wins: the question and answer ids are sent and the game order id
        // is left unset; otherwise only the order id is set.
        if(!StringUtil.isEmpty(this.activity.orderInfo.questionId)) {
            request.setGuestiongInfo(this.activity.orderInfo.questionId, this.activity.orderInfo.answerId);
        }
        else {
            request.setGameOrderId(this.activity.orderInfo.orderId);
        }

        RequestManager.INSTANCE.startRequest(new PayRequestCallback(this, this.activity), request, ProgressConfig.forContext(this.activity));
    }
}
