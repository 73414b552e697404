/*
 * Closes the registration activity with RESULT_OK when the registration success dialog's button is
 * clicked.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.DialogInterface;

class RegistrationDialogListener implements DialogInterface.OnClickListener {
    final RegistrationCallback callback;

    RegistrationDialogListener(RegistrationCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setResult must come before finish() for the caller to receive it.
        this.callback.activity.setResult(Activity.RESULT_OK);
        this.callback.activity.finish();
    }
}
