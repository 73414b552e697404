/*
 * Handles the pay request reply. An API error opens a failure result page after the base handling.
 * On success, a response with an order id starts an Alipay payment and success is shown only after
 * Alipay reports it; without an order id, success is shown at once.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GamePayResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.StringUtil;

class PayRequestCallback extends ActivityRequestListener {
    final PayConfirmListener payConfirmListener;

    PayRequestCallback(PayConfirmListener payConfirmListener, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.payConfirmListener = payConfirmListener;
    }

    @Override
    public void onApiError(Request request, ApiException exception) {
        super.onApiError(request, exception);
        ResultActivity.startResult(this.payConfirmListener.activity, StringResources.getString(StringId.pay), StringResources.getString(StringId.result_fail_pay), StringResources.getString(StringId.result_fail_pay_content), false);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GamePayResponse payResponse = (GamePayResponse)response;
        String orderId = payResponse.getOrderId();
        // An empty order id skips Alipay and shows success with the response amount.
        if(!StringUtil.isEmpty(orderId)) {
            // With API type "local" the price is fixed at "0.01"; otherwise getPayAmount is
            // formatted by StringUtil.formatYuan.
            String priceStr = "local".equals(ApiMeta.getApiType()) ? "0.01" : StringUtil.formatYuan(payResponse.getPayAmount());
            // The same subject string fills both the first and the second order field.
            String alipayOrder = this.payConfirmListener.activity.alipayClient.buildOrderInfo(StringResources.getString(StringId.alipay_order_subject), StringResources.getString(StringId.alipay_order_subject), priceStr, orderId);
            // The response is passed on so that AlipayPayCallback can show its amount later.
            this.payConfirmListener.activity.alipayClient.pay(alipayOrder, new AlipayPayCallback(this, this.payConfirmListener.activity, payResponse));
        }
        else {
            this.payConfirmListener.activity.showPaySuccess(payResponse.getAmount());
        }
    }
}
