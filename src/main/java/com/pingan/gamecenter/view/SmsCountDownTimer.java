/*
 * Counts down the SMS button's waiting time for RegisterView, writing the remaining seconds on the
 * button each tick and re-enabling it when time runs out.
 */
package com.pingan.gamecenter.view;

import android.os.CountDownTimer;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;

class SmsCountDownTimer extends CountDownTimer {
    final RegisterView registerView;

    SmsCountDownTimer(RegisterView registerView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerView = registerView;
    }

    @Override
    public void onFinish() {
        // setSmsButtonEnable(true) also restores the button's label and orange color.
        registerView.setSmsButtonEnable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 59 500 ms left shows 59 seconds.
        registerView.smsButton.setText(StringResources
                .getString(StringId.count_down, millisUntilFinished / 1000));
    }
}
