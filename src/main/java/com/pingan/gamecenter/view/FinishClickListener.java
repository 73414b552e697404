/*
 * Click handler for the completed-payment button: it sends the FINISH action broadcast through the
 * activity, then closes that same activity.
 */
package com.pingan.gamecenter.view;

import android.view.View;

import com.pingan.gamecenter.BroadcastActions;
import com.pingan.jkframe.activity.BaseActivity;

class FinishClickListener implements View.OnClickListener {

    final SmsPaySendView outer;
    final BaseActivity activity;

    FinishClickListener(SmsPaySendView outer, BaseActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.sendActionBroadcast(BroadcastActions.FINISH);
        activity.finish();
    }
}
