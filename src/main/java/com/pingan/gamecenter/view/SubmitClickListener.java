/*
 * Handles the submit area of SmsPayView. It checks the phone, then the detected type, then the
 * rate, and only after all three pass does it hand the order to the submit listener.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.view.View;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.jkframe.util.ViewUtil;

class SubmitClickListener implements View.OnClickListener {

    final SmsPayView outer;
    final Activity activity;

    SubmitClickListener(SmsPayView outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order, so an invalid number reports that error even when payType is
        // also null.
        if (!outer.isPhoneValid(outer.phoneInput)) {
            DialogUtil.showMessage(activity,
                    StringResources.getString(StringId.error_sms_pay_invalid_phone));
        } else if (outer.payType == null) {
           DialogUtil.showMessage(activity, StringResources.getString(
                    StringId.error_sms_pay_right_phone));
        } else {
            // A rate of 0, the default before setRate, or below stops the order: a toast is shown
            // and the activity closes.
            if (outer.rate > 0) {
                outer.listener.onSubmit(outer.payType,
                        ViewUtil.getTrimmedText(outer.phoneInput), outer.selectedAmount, outer.rate);
            } else {
                ToastUtil.showToast(view.getContext(),
                        "汇率异常");
                activity.finish();
            }
        }
    }
}
