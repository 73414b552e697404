/*
 * The Volley error callback for the backend login POST, which shows a login-failed toast and
 * closes the login activity.
 */
package com.pingan.gamecenter.twitter;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class LoginErrorListener implements Response.ErrorListener {

    final TwitterLoginActivity activity;

    LoginErrorListener(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
