/*
 * Exchanges the stored request token and the activity's oauthVerifier for an access token on a
 * background thread, then hands the token to requestLogin. Any failure is logged and closes the
 * login activity.
 */
package com.pingan.gamecenter.twitter;

import android.util.Log;

import twitter4j.auth.AccessToken;

class AccessTokenThread extends Thread {

    final TwitterLoginActivity activity;

    AccessTokenThread(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccessToken accesstoken;
        try {
            accesstoken = TwitterLoginActivity.twitter.getOAuthAccessToken(TwitterLoginActivity.requestToken, activity.oauthVerifier);
            activity.requestLogin(accesstoken);
        }
        catch (Exception e) {
            Log.e("Twitter Login Error", "> " + e.getMessage());
            activity.finish();
        }
    }
}
