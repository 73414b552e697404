/*
 * Runs the Twitter OAuth flow inside a web view and then logs in to a backend. setupContent reads
 * the backend URL and starts a chain of steps: RequestTokenThread gets a request token, and the
 * web view shows the auth page. LoginWebViewClient catches the callback, and AccessTokenThread
 * gets the access token. requestLogin then POSTs to the backend, and returnLoginResult broadcasts
 * a signed result and closes the activity. requestToken and twitter are static so the helper
 * classes can reach them, and each call to startOAuthLogin replaces them.
 */
package com.pingan.gamecenter.twitter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.pingan.gamecenter.activity.BaseWebActivity;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.view.JsWebView;
import com.pingan.jkframe.json.ResponseGson;
import com.pingan.jkframe.util.HashUtil;

import java.util.HashMap;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterLoginActivity extends BaseWebActivity {

    /**
     * Created in setupContent; the helper classes use it to show the auth page and its loading
     * state.
     */
    JsWebView        webView;

    /**
     * Filled from the backend reply by LoginResponseListener, then signed and sent back in
     * returnLoginResult.
     */
    String           seqNo;

    String           errorCode;

    String           oauthVerifier;

    private String   loginUrl;

    private String   cipherKey      = "YOUR_AES_KEY_16B";

    private String   signKey        = "YOUR_SIGN_KEY";

    static String    consumerKey    = "YOUR_TWITTER_CONSUMER_KEY";

    static String    consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";

    static String    oauthPrefsName = "twitter_oauth";

    static RequestToken requestToken;
    static Twitter    twitter;

    /**
     * The verifier comes from the callback URI. The token exchange runs on its own thread because
     * twitter4j makes a network call.
     */
    void handleOAuthCallback(Uri uri) {
        oauthVerifier = uri.getQueryParameter("oauth_verifier");

        AccessTokenThread thread = new AccessTokenThread(this);
        thread.start();
    }

    /**
     * Each call creates a new Volley request queue for this single request.
     */
    void requestLogin(AccessToken accesstoken) {
        LoginRequest request = new LoginRequest(this, Request.Method.POST, loginUrl, new LoginResponseListener(this, accesstoken),
                new LoginErrorListener(this));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * The numeric Twitter user id is AES-encrypted to Base64, and if encryption throws, the plain
     * id is used. The signature is the SHA-1 of the userId, "&", the seqNo and then signKey with
     * no separator; for example, userId "abc" and seqNo "42" hash "abc&42" followed by the key.
     * The result goes out as a JSON string in "returnToJson" on the "facebookOrTwitterLogin"
     * action.
     */
    void returnLoginResult(AccessToken accesstoken) {
        com.google.gson.Gson gson = new ResponseGson().getGson();
        String userId = String.valueOf(accesstoken.getUserId());
        try {
            AesCipher cipher = new AesCipher(cipherKey.getBytes(), true);
            userId = cipher.encryptToBase64(userId);
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
        String sign = HashUtil.sha1(userId + "&" + seqNo + signKey);
        HashMap<String, String> jsonData = new HashMap<String, String>();
        jsonData.put("sign", sign);
        jsonData.put("userId", userId);
        jsonData.put("loginChannel", "twitter");
        jsonData.put("seqNo", seqNo);
        String jsonDataStr = gson.toJson(jsonData);
        Intent intent = new Intent();
        intent.setAction("facebookOrTwitterLogin");
        intent.putExtra("function", "trdLogin");
        intent.putExtra("returnToJson", jsonDataStr);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        webView = new JsWebView(this);
        webView.setWebViewClient(new LoginWebViewClient(this));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loginUrl = getIntent().getStringExtra("url");
        startOAuthLogin();
    }

    /**
     * Rebuilds the static twitter client with the consumer key and secret, then fetches the
     * request token off the UI thread because that call does network I/O.
     */
    public void startOAuthLogin() {
        ConfigurationBuilder confbuilder = new ConfigurationBuilder();
        confbuilder.setOAuthConsumerKey(consumerKey);
        confbuilder.setOAuthConsumerSecret(consumerSecret);
        Configuration conf = confbuilder.build();
        twitter = new TwitterFactory(conf).getInstance();
        RequestTokenThread thread = new RequestTokenThread(this);
        thread.start();
    }

}
