/*
 * Native registration form: RegisterView collects account, password and verification code and
 * calls onRegister. onRegister sends a registration request with the password RSA-encrypted and
 * the app key, server id and channel id added. Calling markInitialized in setupContent means no
 * login is needed to open it. A RESULT_OK under request code 1002, from the rules screen, marks
 * the rules as accepted in the form.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.request.GameRegistrationRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.util.RsaHelper;
import com.pingan.gamecenter.view.RegisterView;
import com.pingan.gamecenter.view.RegistrationListener;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestManager;

/**
 * 玩家注册页面
 */
public class RegistrationActivity extends BaseGameActivity implements RegistrationListener {
    private RegisterView registrationView;

    /**
     * Launches RegistrationWebActivity, not this class, with request code 1001.
     */
    public static void startRegistration(Activity activity) {
        Intent intent = new Intent(activity, RegistrationWebActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the request code that RegistrationRuleActivity.startRegistrationRule uses. Any
        // other result is ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            registrationView.acceptRule();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        markInitialized();
        registrationView = new RegisterView(this);
        setContentView(registrationView);
        registrationView.setOnRegistrationClickListener(this);
        setTitleBar(null, new TitleTextBarItem(this,StringResources.getString(StringId.registration)));
        AnalyticsTracker.trackPageBegin("");
    }

    @Override
    public void onRegister( String account, String password, String vCode ) {
        // A new RegistrationCallback is made for each submission, so every request gets its own
        // listener.
        RequestManager.INSTANCE.startRequest(new RegistrationCallback(this, this),
                new GameRegistrationRequest(account, RsaHelper.encrypt(password), vCode, GameCenterBootstrap.getAppKey(), GameCenterBootstrap.getServerId(), GameCenterBootstrap.getChannelId()),
                ProgressConfig.forContext( this ));
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
