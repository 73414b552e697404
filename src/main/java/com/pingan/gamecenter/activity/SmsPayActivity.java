/*
 * SMS payment screen: SmsPayView collects the carrier type, phone number and charge, and reports
 * type changes and submissions back here. On setup it loads the user's phone number into the view
 * and requests the SMS exchange rate. onSubmit maps the carrier to a pay channel and starts a
 * payment request. Its SmsPayRequestCallback carries the number, charge and rate on to the send
 * screen. A CLOSE broadcast finishes the activity. Since markInitialized is not called, the base
 * class runs its login check after setup.
 */
package com.pingan.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameSmsPayExchangeRateRequest;
import com.pingan.gamecenter.request.GameSmsPayRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.gamecenter.view.SmsPayView;
import com.pingan.gamecenter.view.SmsPaySubmitListener;
import com.pingan.gamecenter.view.SmsPayTypeListener;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 短信支付充值页面
 */
public class SmsPayActivity extends BaseGameActivity implements
        SmsPaySubmitListener, SmsPayTypeListener {
	/**
	 * Made in the constructor, so it exists before setupContent starts the rate request.
	 */
	ActivityRequestListener exchangeRateCallback;
	private TitleTextBarItem titleBar;
	SmsPayView smsPayView;
    
    public SmsPayActivity( ) {
		this.exchangeRateCallback = new SmsPayRateCallback(this, this);
	}

    @Override
    protected void onIntentReceived(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.CLOSE)) {
            finish();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
		// Optional amount extra passed straight to the view. It is null when the launcher sets
		// none.
		String amount = getIntent().getStringExtra("amount");
        titleBar = new TitleTextBarItem(this,StringResources.getString(StringId.pay_mode_sms_title));
		// This activity serves as the context, the submit listener and the type listener.
		smsPayView = new SmsPayView(this, this, this,amount);
        setContentView(smsPayView);
        setTitleBar(null, titleBar);
        addIntentAction(BroadcastActions.CLOSE);
        //获取本机号码
		smsPayView.loadUserPhone();
		// The rate request starts in setupContent, before the base class's login check runs.
		RequestManager.INSTANCE.startRequest(exchangeRateCallback, new GameSmsPayExchangeRateRequest(), ProgressConfig.forContext( this ) );
    }

    @Override
    public void onTypeChanged(SmsPayType type) {
        if (type == SmsPayType.MOBILE) {
            titleBar.setTitle(StringResources.getString(StringId.pay_mode_sms_title) + "");
        } else if (type == SmsPayType.UNICOM) {
            titleBar.setTitle(StringResources.getString(StringId.pay_mode_sms_title) + "");
        } else if (type == SmsPayType.TELECOM) {
            titleBar.setTitle(StringResources.getString(StringId.pay_mode_sms_title) + "");
        } else {
            titleBar.setTitle(StringResources.getString(StringId.pay_mode_sms_title));
        }
    }

    @Override
    public void onSubmit(SmsPayType type, String telephoneNumber, long telephoneCharge, double exchangeRate) {
        String payChannel = null;
        // Each carrier type maps to a pay channel name. Any other type leaves payChannel null, so
        // only a toast is shown and no request is sent.
        if (type == SmsPayType.MOBILE) {
            payChannel = "SMS_MOBILE";
        } else if (type == SmsPayType.UNICOM) {
            payChannel = "SMS_UNICOM";
        } else if (type == SmsPayType.TELECOM) {
            payChannel = "SMS_TELECOM";
        }
        if (payChannel != null) {
			// The token comes from the current user, so a user must be logged in at submit time.
			// The callback keeps the submitted number, charge and rate for the next screen.
			RequestManager.INSTANCE.startRequest( 
                    new SmsPayRequestCallback( this, this, telephoneNumber, telephoneCharge, exchangeRate ), 
                    new GameSmsPayRequest( payChannel, telephoneNumber, telephoneCharge, GameUserManager.INSTANCE.getUser()
                    .getToken() ), ProgressConfig.forContext( this ) );
        } else {
            ToastUtil.showToast(this, "");
        }
    }
}
