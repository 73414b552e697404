package com.pingan.gamecenter.activity;

import android.app.Activity;

import com.pingan.jkframe.alipay.PayCallback;

class AliPayActivityCallback extends PayCallback {
     final AliPayActivity activity3;

    AliPayActivityCallback( AliPayActivity activity, Activity activity2 ) {
        super( activity2 );
        this.activity3 = activity;
    }
    
    @Override
    public void onSuccess() {
        activity3.finishWithSuccess();
    }

    @Override
    public void onFailure(String code, String msg) {
        activity3.finishWithCode(Activity.RESULT_CANCELED);
        activity3.finish();
    }
}
