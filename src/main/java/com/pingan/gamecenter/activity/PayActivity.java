/*
 * Payment page for one order. Both starters wrap the order in a serializable OrderInfo and open
 * the page with request code 1005. setupContent builds an AliPayClient chosen by API type, reads
 * the OrderInfo back and shows it in an OrderPayView whose confirm action goes to
 * PayConfirmListener. Once the user is logged in, it requests pay info for the order's app key and
 * money. showPaySuccess sets RESULT_OK, opens the success page and closes this one.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GamePayInfoRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.view.OrderPayView;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.alipay.AliPayClient;
import com.pingan.jkframe.alipay.AliPayConfig;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.StringUtil;

public class PayActivity extends BaseGameActivity {

    /**
     * The extra key is prefixed with the class name; both starters store the OrderInfo under it.
     */
    public static final String EXTRA_ORDER_INFO = PayActivity.class.getName() + ".ORDER_INFO";
    OrderPayView orderView;
    /**
     * Created when the activity is constructed, and used as the listener for every pay-info
     * request started in onLoggedIn.
     */
    ActivityRequestListener payInfoCallback = new PayInfoCallback(this, this);
    OrderInfo orderInfo;
    double amount;
    AliPayClient alipayClient;

    /**
     * 启动支付界面。
     *
     * @param activity 启动该页面的activity。
     * @param money    支付金额。
     * @param orderId  订单号。
     */
    public static void startPayment(Activity activity, long money,
                                    String orderId, String subj) {
        // The app key always comes from GameCenterBootstrap. The subject is passed on, but no body
        // is.
        OrderInfo orderInfo = new OrderInfo(GameCenterBootstrap.getAppKey(), orderId, money, subj);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        // Request code 1005 makes BaseWebActivity call PAG_CALLBACK_payFinish whatever the result
        // code is.
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * 启动支付界面。
     *
     * @param activity 启动该页面的activity。
     * @param money    支付金额。
     * @param orderId  订单号。
     */
    public static void startPaymentWithInfo(Activity activity,
                                            String appKey, long money, String orderId, String subject, String body) {
        // The caller supplies the app key, which may be empty; getAppKeyOrDefault then falls back
        // to the bootstrap key.
        OrderInfo orderInfo = new OrderInfo(appKey, orderId, money, subject, body);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * The result code is set before ResultActivity starts and the page finishes. The amount is
     * filled into the result_success_pay_content string shown on the success page.
     */
    void showPaySuccess(double amount) {
        // 支付成功事件
        AnalyticsTracker.trackEvent("", GameCenterBootstrap.getAppKey());
        finishWithCode(RESULT_OK);
        ResultActivity.startResult(this, StringResources.getString(StringId.pay)
                , StringResources.getString(StringId.result_success_pay),
                StringResources.getString(StringId.result_success_pay_content, amount), true);
        finish();
    }

    /**
     * Returns the order's own app key unless StringUtil.isEmpty reports it empty, in which case it
     * returns GameCenterBootstrap.getAppKey().
     */
    final String getAppKeyOrDefault() {
        String appKey = orderInfo.appKey;
        return StringUtil.isEmpty(appKey) ? GameCenterBootstrap.getAppKey() : appKey;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // 初始化alipay支付支持类
        AliPayConfig aliPayConfig = "prod".equals(ApiMeta.getApiType()) ? new GameAliPayConfig() : new GameAliPayConfigTest();
        alipayClient = new AliPayClient(aliPayConfig);

        Intent intent = getIntent();
        // Expects the OrderInfo extra that both starters put in; OrderPayView and onLoggedIn both
        // read the orderInfo field afterwards.
        orderInfo = (OrderInfo) intent.getSerializableExtra(EXTRA_ORDER_INFO);

        orderView = new OrderPayView(this, orderInfo, new PayConfirmListener(this));
        setContentView(orderView);
        setTitleBar(null, new TitleTextBarItem(this, StringResources.getString(StringId.pay)));
        // trackPageBegin
        AnalyticsTracker.trackPageBegin("");
    }

    @Override
    protected void onLoggedIn() {
        // The request carries the user's token, the resolved app key and the money stored in the
        // OrderInfo.
        RequestManager.INSTANCE.startRequest(payInfoCallback,
                new GamePayInfoRequest(GameUserManager.INSTANCE.getUser().getToken(),
                        getAppKeyOrDefault(),
                        orderInfo.money),
                ProgressConfig.forContext(this));
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
