/*
 * Handles the SMS payment response. When the server returns SMS content, it opens
 * SmsPaySendActivity with that content plus the number, charge and rate captured at submit time;
 * otherwise it shows a toast.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameSmsPayResponse;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.ToastUtil;

class SmsPayRequestCallback extends ActivityRequestListener {
    
     /**
      * Fixed at construction from the submitted values, so the send screen shows exactly what was
      * requested.
      */
     final SmsPayActivity activity;
	 final String telephoneNumber;
	 final long telephoneCharge;
	 final double exchangeRate;
	SmsPayRequestCallback( SmsPayActivity activity, BaseGameActivity baseActivity, String telephoneNumber, long telephoneCharge, double exchangeRate ) {
        super( baseActivity );
        this.activity = activity;
        this.telephoneNumber = telephoneNumber;
        this.telephoneCharge = telephoneCharge;
        this.exchangeRate = exchangeRate;
    }
    
    @Override
    public void onSuccess( Request request, Response response ) {
        // The cast assumes the request was a GameSmsPayRequest whose response is a
        // GameSmsPayResponse.
        GameSmsPayResponse smsResponse = (GameSmsPayResponse) response;
        String smsContent = smsResponse.getSms();
        Log.v("SmsPayActivity", "getSms=" + smsContent);
        if ( smsContent != null ) {
            Intent intent = new Intent(activity.getApplicationContext(), SmsPaySendActivity.class);
            Bundle bundle = new Bundle();
            // flag marks this launch path, as opposed to "fromSmsPaySendJS" set by
            // SmsPaySendActivity.startSmsSend. The other keys must match those read in
            // SmsPaySendActivity.setupContent.
            bundle.putString("flag", "fromSmsPayActivity");
            bundle.putString("telephoneNumber", telephoneNumber);
            bundle.putString("smsContent", smsContent);
            bundle.putLong("telephoneCharge", telephoneCharge);
            bundle.putDouble("exchangeRate", exchangeRate);
            intent.putExtras(bundle);
            // Started with startActivity, so, unlike startSmsSend, no result comes back to the
            // payment screen.
            activity.startActivity(intent);
        } else
            ToastUtil.showToast( activity, "" );
    }
}
