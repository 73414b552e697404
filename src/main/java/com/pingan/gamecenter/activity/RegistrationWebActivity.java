/*
 * Web-based registration: it loads the page configured under GameRegistrationWebUrl and waits for
 * it to hand back a user JSON string through onValueReceived. That JSON is parsed into a GameUser
 * and logged in, and the activity finishes with RESULT_OK.
 */
package com.pingan.gamecenter.activity;

import android.os.Bundle;
import android.util.Log;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.gamecenter.view.StringListener;
import com.pingan.gamecenter.view.UrlWebView;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.ResponseGson;

public class RegistrationWebActivity extends BaseWebActivity implements StringListener{

    public static final String TAG = RegistrationWebActivity.class.getSimpleName();

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        UrlWebView registrationWebView = new UrlWebView(this);
        setContentView(registrationWebView);
        registrationWebView.setUrl(ApiMeta.findByName("GameRegistrationWebUrl").getUrl());
        registrationWebView.setOnListener(this);
        registrationWebView.loadSavedUrl();
        AnalyticsTracker.trackPageBegin("");
    }

    @Override
    public void onValueReceived( String value ) {
        AnalyticsTracker.trackEvent("");
        // The JSON carries the user's token, so its content is not logged
        Log.i(TAG, "RegistrationJson received");
        ResponseGson responseGson = new ResponseGson();
        // Parsed with ResponseGson's Gson configuration rather than a plain Gson. A malformed
        // string throws here, before login, so the activity does not finish.
        GameUser gameUser = responseGson.getGson().fromJson(value, GameUser.class);
        GameUserManager.INSTANCE.login(gameUser);

        // Login happens before finishing, so the caller already has a logged-in user when it
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker.trackPageEnd("");
        super.onDestroy();
    }
}
