/*
 * Login page. It shows a LoginFormView and sends the form's submissions down one of two login
 * routes, chosen by type. YI_ZHANG_TONG submissions are passed to a PasswordEncrypter together
 * with LoginEncrypterCallback. The other route first asks the WAN_LI_TONG service for a validate
 * image while imageCookies is null, and otherwise sends a wanlitong2 request through
 * RequestManager. A result of RESULT_OK for request code 1001 closes the page with RESULT_OK.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.util.PasswordEncrypter;
import com.pingan.gamecenter.view.LoginFormView;
import com.pingan.gamecenter.view.LoginListener;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

public class LoginActivity extends BaseGameActivity implements LoginListener {
    LoginFormView loginView;
    /**
     * Holds the latest PasswordEncrypter; each YI_ZHANG_TONG submission replaces it.
     */
    PasswordEncrypter yiZhangTongLogin;

    /**
     * While this is null, a non-YI_ZHANG_TONG submission only asks for a validate image and sends
     * no login request.
     */
    String imageCookies = null;

    /*
     * ----------启动登录界面 -------begin---------------------------------------------------------
     * -
     */

    /**
     * 启动登录页面。
     */
    public static void startLogin(Activity activity) {
        // Passes a null callback, which startLoginWithCallback stores under request code 1000.
        startLoginWithCallback(activity, null);
    }

    public static void startLoginWithCallback(Activity activity, ActivityResultCallback callback) {
        // The callback is registered under 1000 before the activity starts, so it is in place when
        // the result comes back.
        setResultCallback(1000, callback);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

    /*
     * ----------启动登录界面 ------end---------------------------------------------------------- -
     */

    /*
     * ----------登录结果处理 ------重写该方法后可以处理其他intent结果信息-------------------------------
     * Begin --
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Any other request code, or a result code other than RESULT_OK, is ignored here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finishWithCode(RESULT_OK);
            finish();
        }
    }

    /*
     * ----------登录结果处理 ------end----------------------------------------------------------------
     */


    @Override
    protected void setupContent(Bundle savedInstanceState) {
        markInitialized();

        loginView = new LoginFormView(this, this);
        setContentView(loginView);
        setTitleBar(null,
                new TitleTextBarItem(this, StringResources.getString(StringId.login)));
        // trackPageBegin
        AnalyticsTracker.trackPageBegin("");
    }

    @Override
    public void onLoginTypeSelected(LoginService.Type login) {
        // The selected type is not used; any selection opens registration.
        RegistrationActivity.startRegistration(this);
    }


    /*
     * ----------用户登录 -----begin------------------------------------------------------------------
     * -
     */

    /**
     * 处理登录提交后的回调。
     *
     * @param user
     *            登录用户名用户填写。
     * @param password
     *            登录密码用户填写。
     * @param validateCode
     *            验证码图片填写。
     */
    @Override
    public void onLoginSubmit(LoginService.Type type, String user, String password, String validateCode) {
        if (type == LoginService.Type.YI_ZHANG_TONG) {
            yiZhangTongLogin = new PasswordEncrypter(this, new LoginEncrypterCallback(this, user, validateCode, password));
        } else {
            if (imageCookies == null) {
                // WanlitongLoginListener receives the user and password with the image request,
                // but no validate code.
                LoginServiceManager.INSTANCE.getLoginServcie(LoginService.Type.WAN_LI_TONG).requestValidateImage(new WanlitongLoginListener(this, user, password));
            } else {
                GameLoginRequest request = GameLoginRequest.wanlitong2(
                        user,
                        password,
                        validateCode,
                        loginView.isValidateCodeShown() ? loginView.getValidateImageCookies() : imageCookies);
                // LoginResponseCallback receives this activity both as its context and as the
                // target for the response.
                RequestManager.INSTANCE.startRequest(new LoginResponseCallback(this, this), request, ProgressConfig.forContext(this));
            }
        }
    }

    /*
     * ----------用户登录 ------------------end-----------------------------------------------------------
     * -
     */

    @Override
    protected void onDestroy() {
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
