/*
 * Completes a login request. On success it stores the returned user in GameUserManager and closes
 * the login activity with RESULT_OK. On an API error it shows the error message in a dialog whose
 * button refreshes the validate image.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.ActivityRequestListener;
import com.pingan.gamecenter.request.GameCenterApiError;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtil;

class LoginResponseCallback extends ActivityRequestListener {
    final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity, BaseGameActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onApiError(Request request, ApiException exception) {
        // Unlike the other request callbacks here, this override does not call the base error
        // handling.
        ApiError apiError = exception.getApiError();
        DialogUtil.showPositiveDialog(this.activity, apiError.getErrorMessage(), new LoginErrorDialogListener(this));
        if(!(apiError instanceof GameCenterApiError)) {
            return;
        }

        // Only a GameCenterApiError whose code is exactly "1111" also reveals the validate code
        // input; every other error only shows the dialog.
        if(!"1111".equals(((GameCenterApiError)apiError).getErrorCode())) {
            return;
        }

        this.activity.loginView.showValidateCode();
    }

    @Override
    public void onSuccess(Request request, Response response) {
        GameLoginResponse loginResponse = (GameLoginResponse)response;
        GameUserManager.INSTANCE.login(loginResponse.getGameUser());
        this.activity.finishWithCode(Activity.RESULT_OK);
        this.activity.finish();
    }
}
