/*
 * Drives a login once a validate image has loaded. The cookies from that load are kept on the
 * activity and sent with the account and password in a wanlitong2 login request, whose reply
 * LoginResponseCallback handles. A load failure shows a network error message.
 */
package com.pingan.gamecenter.activity;

import android.graphics.Bitmap;

import com.pingan.gamecenter.login.LoginCallback;
import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.DialogUtil;

class WanlitongLoginListener implements LoginCallback {
    final LoginActivity activity;
    final String account;
    final String password;

    WanlitongLoginListener(LoginActivity activity, String account, String password) {
        super();
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(LoginService.Type type) {
        // The failing service type is not shown to the user.
        DialogUtil.showMessage(this.activity, StringResources.getString(StringId.error_net_error));
    }

    @Override
    public void onImageLoaded(LoginService.Type type, Bitmap bmp, long time, String cookies, String queryToken) {
        // Only the cookies are used; the bitmap, time and query token are ignored.
        this.activity.imageCookies = cookies;
        GameLoginRequest request = GameLoginRequest.wanlitong2(this.account, this.password, null, cookies);
        RequestManager.INSTANCE.startRequest(new LoginResponseCallback(this.activity, this.activity), request, ProgressConfig.forContext(this.activity));
    }
}
