/*
 * Refreshes the login view's validate image when the user clicks the login error dialog shown by
 * LoginResponseCallback.
 */
package com.pingan.gamecenter.activity;

import android.content.DialogInterface;

class LoginErrorDialogListener implements DialogInterface.OnClickListener {
    final LoginResponseCallback callback;

    LoginErrorDialogListener(LoginResponseCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.loginView.refreshValidateImage();
    }
}
