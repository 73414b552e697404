package com.pingan.gamecenter.activity;

import android.content.DialogInterface;

class RegistrationDialogListener implements DialogInterface.OnClickListener {
    final RegistrationCallback callback;

    RegistrationDialogListener(RegistrationCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.setResult(-1);
        this.callback.activity.finish();
    }
}
