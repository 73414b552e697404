/*
 * After the server accepts a recharge, marks the payment as succeeded and starts an Alipay payment
 * for the returned order id. AlipayRechargeCallback then closes the screen when Alipay succeeds.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameRechargeInpouringRequest;
import com.pingan.gamecenter.request.GameRechargeInpouringResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.StringUtil;

class RechargeRequestCallback extends ActivityRequestListener {
    final RechargeActivity activity;

    RechargeRequestCallback(RechargeActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Request request, Response response) {
        // The flag is set as soon as the server call succeeds, before Alipay has run.
        this.activity.paymentSucceeded = true;
        // The price is "0.01" under API type "local". Otherwise it is the request's amount
        // formatted by StringUtil.formatYuan, taken from the request rather than the response.
        String priceStr = "local".equals(ApiMeta.getApiType()) ? "0.01"
                : StringUtil.formatYuan(((GameRechargeInpouringRequest)request).getAmount());
        GameRechargeInpouringResponse rechargeResponse = (GameRechargeInpouringResponse)response;
        String alipayOrder = this.activity.aliPayClient.buildOrderInfo(StringResources.getString(StringId.alipay_order_subject), StringResources.getString(StringId.alipay_order_subject), priceStr, rechargeResponse.getOrderId());
        this.activity.aliPayClient.pay(alipayOrder, new AlipayRechargeCallback(this, this.activity));
    }
}
