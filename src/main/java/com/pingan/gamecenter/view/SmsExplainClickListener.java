/*
 * Handles the send-SMS button. It shows a confirm dialog whose HTML message includes the entered
 * phone number, with OK and cancel labels, and hands the user's answer to SmsSendDialogListener.
 */
package com.pingan.gamecenter.view;

import android.text.Html;
import android.view.View;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.util.DialogUtil;

class SmsExplainClickListener implements View.OnClickListener {

    final SmsPaySendView outer;
    final BaseActivity activity;

    SmsExplainClickListener(SmsPaySendView outer, BaseActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }


    public void onClick(View view) {
        // The callback receives this listener so it can reach the SMS address, the body and the
        // activity through outer.
        DialogUtil.showConfirmWithCallback(
                activity,
                Html.fromHtml(StringResources.getString(StringId.send_sms_explaint, outer.phoneNumber)),
                StringResources.getString(StringId.send_sms_ok),
                StringResources.getString(StringId.cancel),
                new SmsSendDialogListener(this));
    }

}
