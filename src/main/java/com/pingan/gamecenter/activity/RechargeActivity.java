/*
 * Recharge center screen: it builds an AliPay client, shows a RechargeView and, once a user is
 * logged in, requests the exchange rate. setupContent does not call markInitialized. So the base
 * class calls onLoggedIn at once for a logged-in user, or sends the user to log in first and calls
 * it after a successful login. A CLOSE broadcast finishes the screen. A successful payment is
 * reported to the caller as RESULT_OK when the user backs out.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameExchangeRateRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.view.RechargeView;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.alipay.AliPayClient;
import com.pingan.jkframe.alipay.AliPayConfig;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

/**
 * 充值中心
 * 
 */
public class RechargeActivity extends BaseGameActivity {
    RechargeView rechargeView;
    AliPayClient aliPayClient;
    /**
     * Created in the constructor, so they exist before setupContent and before any request that
     * uses them.
     */
    ActivityRequestListener queryCallback;
    ActivityRequestListener exchangeRateCallback;

    /** 支付是否已经成功，如果成功则会在{@link #onBackPressed()}中设置{@code RESULT_OK} */
    boolean paymentSucceeded;

    public RechargeActivity( ) {
        this.queryCallback = new RechargeRequestCallback(this, this);
        this.exchangeRateCallback = new RechargeRateCallback(this, this);
    }

    /**
     * Callers receive the result under request code 1004.
     */
    public static void startRecharge(Activity activity) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivityForResult(intent, 1004);
    }

    @Override
    protected void onIntentReceived(Context context, Intent intent) {
        if (BroadcastActions.CLOSE.equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        AliPayConfig config;
        // Any API type other than "prod", including null, selects the test AliPay config.
        if (!"prod".equals(ApiMeta.getApiType())) {
            config = new GameAliPayConfigTest();
        } else {
            config = new GameAliPayConfig();
        }
        aliPayClient = new AliPayClient(config);
        rechargeView = new RechargeView(this, new RechargeAmountListener(this));
        setContentView(rechargeView);
        setTitleBar(null, new TitleTextBarItem(this, StringResources.getString(StringId.recharge_center)));
        addIntentAction(BroadcastActions.CLOSE);
        // Page tracking started here is ended in onDestroy.
        AnalyticsTracker.trackPageBegin("");
    }

    @Override
    protected void onLoggedIn() {
        RequestManager.INSTANCE.startRequest(exchangeRateCallback, new GameExchangeRateRequest(), ProgressConfig.forContext( this ) );
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // closes. It is RESULT_OK only after a successful payment.
        if (paymentSucceeded) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
