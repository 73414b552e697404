/*
 * On successful registration, records an analytics event and logs in the new user through
 * GameUserManager. It then shows a success dialog whose button closes the registration screen with
 * RESULT_OK.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtil;

class RegistrationCallback extends ActivityRequestListener {
    final RegistrationActivity activity;

    RegistrationCallback(RegistrationActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Request request, Response response) {
        AnalyticsTracker.trackEvent("");
        GameLoginResponse loginResponse = (GameLoginResponse)response;
        // The user is logged in before the dialog appears, so the session exists even if the
        // dialog is never confirmed.
        GameUserManager.INSTANCE.login(loginResponse.getGameUser());
        DialogUtil.showPositiveDialog(this.activity, StringResources.getString(StringId.registration_success), new RegistrationDialogListener(this));
    }
}
