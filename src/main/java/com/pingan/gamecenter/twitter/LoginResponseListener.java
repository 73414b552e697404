/*
 * Handles the backend's reply to the login POST. It parses the reply as JSON, stores errorCode and
 * seqNo on the activity, and then either returns the login result or shows a failure toast and
 * closes.
 */
package com.pingan.gamecenter.twitter;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.auth.AccessToken;

class LoginResponseListener implements Response.Listener {

    final TwitterLoginActivity activity;

    final AccessToken         accessToken;

    LoginResponseListener(TwitterLoginActivity activity, AccessToken accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String responseStr) {
        JSONObject jsonObj;
        try {
            // On a JSON error the activity's fields keep their earlier values, and the check below
            // decides on those.
            jsonObj = new JSONObject(responseStr);
            activity.errorCode = jsonObj.getString("errorCode");
            activity.seqNo = jsonObj.getString("seqNo");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the exact string "0000" counts as success. The seqNo stored above later goes into
        // returnLoginResult's signature.
        if ("0000".equals(activity.errorCode)) {
            activity.returnLoginResult(accessToken);
        }
        else {
            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

}
