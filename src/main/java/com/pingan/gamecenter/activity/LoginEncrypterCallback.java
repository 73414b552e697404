/*
 * Runs a password login in two steps. When the encrypter is ready, the stored password is passed
 * to the activity's yiZhangTongLogin for encryption. The encrypted value then goes out in a login
 * request, and LoginResponseCallback handles its reply.
 */
package com.pingan.gamecenter.activity;

import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.util.YiZhangTongRsaEncrypterCallback;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

class LoginEncrypterCallback extends YiZhangTongRsaEncrypterCallback {
    final LoginActivity activity;
    final String account;
    final String password;
    final String validateCode;

    /**
     * The parameter order is account, validateCode, password, which differs from the field order.
     */
    LoginEncrypterCallback(LoginActivity activity, String account, String validateCode, String password) {
        super();
        this.activity = activity;
        this.account = account;
        this.validateCode = validateCode;
        this.password = password;
    }

    @Override
    protected void encryptedValue(String value) {
        // The progress indicator is created with cancelable set to false.
        RequestManager.INSTANCE.startRequest(new LoginResponseCallback(this.activity, this.activity), GameLoginRequest.yizhangtong(this.account, value, this.validateCode, this.activity.loginView.getImageId()), ProgressConfig.forContextCancelable(this.activity, false));
    }

    @Override
    protected void onEncrypterReady() {
        this.activity.yiZhangTongLogin.encryptPassword(this.password);
    }
}
