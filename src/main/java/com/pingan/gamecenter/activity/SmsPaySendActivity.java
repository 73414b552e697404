/*
 * Shows the screen for sending a payment SMS. setupContent reads the number, SMS text, charge and
 * exchange rate from the intent extras and resolves the carrier from the number. It then hands all
 * of these to SmsPaySendView. The screen is opened either by startSmsSend, with request code 1007,
 * or by SmsPayRequestCallback, and both put the same keys in the extras.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.gamecenter.view.SmsPaySendView;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;

/**
 * 免费短信支付－发送短信
 */
public class SmsPaySendActivity extends BaseGameActivity{
	private SmsPaySendView sendView;
	/**
	 * Holds the flag extra, which names the path that opened the screen.
	 */
	private String source;
	private String telephoneNumber, smsContent;
	private long telephoneCharge;
	private double exchangeRate;
	private SmsPayType payType;
	/**
	 * 根据手机号判断运营商
	 * @param number
	 * @return
	 */
	private SmsPayType resolvePayType(String number){
		// Stays null when the number matches none of the patterns, and that null is passed on to
		// the view.
		SmsPayType payType = null;
		// number must not be null, since matches is called on it.
		if(number.matches("")){
			payType = SmsPayType.MOBILE;
		}else if(number.matches("")){
			payType = SmsPayType.UNICOM;
		}else if(number.matches("")){
			payType = SmsPayType.TELECOM;
		}
		return payType;
	}
	public static void startSmsSend(Activity activity, String telephoneNumber,
			String smsContent, long telephoneCharge, double exchangeRate) {
		Intent intent = new Intent(activity, SmsPaySendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("flag", "fromSmsPaySendJS");
		bundle.putString("telephoneNumber", telephoneNumber);
		bundle.putString("smsContent", smsContent);
		bundle.putLong("telephoneCharge", telephoneCharge);
		bundle.putDouble("exchangeRate", exchangeRate);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1007);
	}
    @Override
    protected void setupContent(Bundle savedInstanceState) {
    	// The extras must exist, and both launch paths set them. A missing charge or rate reads as
    	// 0 from the Bundle.
    	Bundle bundle = getIntent().getExtras();
    	source = bundle.getString("flag");
    	telephoneNumber = bundle.getString("telephoneNumber");
    	smsContent = bundle.getString("smsContent");
    	telephoneCharge = bundle.getLong("telephoneCharge");
    	exchangeRate = bundle.getDouble("exchangeRate");
    	
    	payType = resolvePayType(telephoneNumber);
		sendView = new SmsPaySendView(this, telephoneNumber, smsContent, telephoneCharge,
				exchangeRate, payType);
    	
        setContentView(sendView);
        setTitleBar(null, new TitleTextBarItem(this,StringResources.getString(StringId.pay_mode_sms_title)));
    }
}
