/*
 * Dialog callback for the send-SMS confirm: OK opens an SMS composer with the address and body
 * parsed by SmsPaySendView, and cancel does nothing.
 */
package com.pingan.gamecenter.view;

import android.content.Intent;

import com.pingan.jkframe.util.DialogCallback;

class SmsSendDialogListener implements DialogCallback {

    final SmsExplainClickListener outer;

    SmsSendDialogListener(SmsExplainClickListener outer) {
        this.outer = outer;
    }


    @Override
    public void onPositive() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null address or body, left by an unparsable smsInfo, is passed as a null extra.
        intent.putExtra("address", outer.outer.smsAddress);
        intent.putExtra("sms_body", outer.outer.smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.activity.startActivity(intent);
    }


    @Override
    public void onNegative() {

    }
}
