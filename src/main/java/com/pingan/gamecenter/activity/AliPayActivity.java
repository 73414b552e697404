/*
 * Starts an Alipay payment for a given amount and order id, then closes when the payment is done.
 * The static starter puts the amount and order id into the intent and opens the page with request
 * code 1004. setupContent reads them back, builds an order string with AliPayClient and hands the
 * payment outcome to AliPayActivityCallback.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.alipay.AliPayClient;
import com.pingan.jkframe.alipay.AliPayConfig;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.StringUtil;

public class AliPayActivity extends BaseGameActivity {
    /**
     * 发起支付操作。
     * 
     * @param activity
     *            启动该页面的activity。
     * @param amount
     *            支付金额。
     * @param orderId
     *            订单号。
     */
    public static void startPayment(Activity activity, long amount, String orderId) {
        // Request code 1004 is the one BaseWebActivity.onActivityResult answers with
        // PAG_CALLBACK_rechargeFinish when the result is RESULT_OK.
        Intent intent = new Intent(activity, AliPayActivity.class);
        intent.putExtra("money", amount);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 1004);
    }

    /**
     * Package-private, so other classes in this package can call it. The isFinishing check makes a
     * second call, once finishing has begun, do nothing.
     */
    final void finishWithSuccess() {
        if (!this.isFinishing()) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        markInitialized();

        Intent intent = getIntent();
        long money = intent.getLongExtra("money", 0);
        // A missing extra reads as 0, so it ends here with no setResult call, and the caller gets
        // Android's default RESULT_CANCELED.
        if (money <= 0) {
            this.finish();
        } else {
            // The API type "prod" selects GameAliPayConfig; any other type selects
            // GameAliPayConfigTest.
            AliPayConfig aliPayConfig = "prod".equals(ApiMeta.getApiType()) ? new GameAliPayConfig() : new GameAliPayConfigTest();
            AliPayClient aliPayClient = new AliPayClient(aliPayConfig);
            String orderId = intent.getStringExtra("orderId");
            String totalFee = StringUtil.formatYuan(money);
            // The same subject string fills both of the first two arguments.
            String orderInfo = aliPayClient.buildOrderInfo(StringResources.getString(StringId.alipay_order_subject),
                    StringResources.getString(StringId.alipay_order_subject), totalFee, orderId);
            aliPayClient.pay(orderInfo, new AliPayActivityCallback(this, this));
        }
    }
}
