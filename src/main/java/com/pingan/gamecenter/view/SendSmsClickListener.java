/*
 * Handles taps on the SMS button. An invalid phone number gets a message. A valid one starts a
 * request that checks whether the number is already registered, and CheckUserCallback sends the
 * SMS only for a new number.
 */
package com.pingan.gamecenter.view;

import android.view.View;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.DialogUtil;
import com.pingan.jkframe.util.ViewUtil;

class SendSmsClickListener implements View.OnClickListener {
    final RegisterView registerView;
    final BaseGameActivity activity;

    SendSmsClickListener(RegisterView registerView, BaseGameActivity activity) {
        this.registerView = registerView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!registerView.isPhoneValid(registerView.phoneInput)) {
            DialogUtil.showMessage(activity, StringResources
                    .getString(StringId.error_invalid_phone));
        } else {
            // The SMS button stays enabled during this check; CheckUserCallback disables it only
            // once the number is found to be unregistered.
            RequestManager.INSTANCE.startRequest(new CheckUserCallback(this, activity),
                    WanLiTongCheckUserRequest.phoneNumber(ViewUtil.getTrimmedText(registerView.phoneInput)));
        }
    }
}
