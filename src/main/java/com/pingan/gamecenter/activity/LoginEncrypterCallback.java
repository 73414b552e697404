package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.util.YiZhangTongRsaEncrypterCallback;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

class LoginEncrypterCallback extends YiZhangTongRsaEncrypterCallback {
    final LoginActivity activity;
    final String account;
    final String loginKey;
    final String password;

    LoginEncrypterCallback(LoginActivity activity, String account, String password, String loginKey) {
        super();
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.loginKey = loginKey;
    }

    @Override
    protected void encryptedValue(String value) {
        RequestManager.INSTANCE.startRequest(new LoginResponseCallback(this.activity, this.activity), GameLoginRequest.yizhangtong(this.account, value, this.password, this.activity.loginView.getImageId()), ProgressConfig.forContextCancelable(this.activity, false));
    }

    @Override
    protected void onEncrypterReady() {
        this.activity.yiZhangTongLogin.encryptPassword(this.loginKey);
    }
}
