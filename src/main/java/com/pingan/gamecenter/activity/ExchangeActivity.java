/*
 * Shows exchange information in an ExchangeInfoView under a titled bar. Once the user is logged
 * in, it requests that information with the user's token, app key and server id. Both starters
 * open the page with request code 1006; one of them also passes an order id, which reaches the
 * view's ExchangeCallback.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameExchangeInfoRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.view.ExchangeInfoView;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

public class ExchangeActivity extends BaseGameActivity{
    ExchangeInfoView exchangeView;
    /**
     * Created when the activity is constructed, and used as the listener for every exchange-info
     * request started in onLoggedIn.
     */
    ActivityRequestListener exchangeRequest = new ExchangeInfoCallback(this,this);
    /**
     * The extra key is prefixed with the class name, so it is distinct from other extras.
     */
    public static final String ORDER_ID_KEY = ExchangeActivity.class.getName()+".ORDER_ID";
    public static void startExchange(Activity activity){
        Intent intent = new Intent(activity,ExchangeActivity.class);
        // Request code 1006 is the one BaseWebActivity answers with PAG_CALLBACK_exchangeFinish on
        // RESULT_OK.
        activity.startActivityForResult(intent, 1006);
    }
    public static void startExchangeWithOrder(Activity activity,String orderId){
        Intent intent = new Intent(activity,ExchangeActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        activity.startActivityForResult(intent, 1006);
    }
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Null when the page was opened through startExchange.
        String orderId = this.getIntent().getStringExtra(ORDER_ID_KEY);
        exchangeView = new ExchangeInfoView(this,new ExchangeCallback(this, orderId));
        setContentView(exchangeView);
        setTitleBar(null,new TitleTextBarItem(this, StringResources.getString(StringId.exchange)));
        AnalyticsTracker.trackPageBegin("");
    }
    @Override
    protected void onLoggedIn() {
        RequestManager.INSTANCE.startRequest(exchangeRequest,
                new GameExchangeInfoRequest(GameUserManager.INSTANCE.getUser().getToken(),GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId()),
                ProgressConfig.forContext(this));
    }
    @Override
    protected void onDestroy() {
        // Ends the page tracking that setupContent began, before the base class tears down.
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
