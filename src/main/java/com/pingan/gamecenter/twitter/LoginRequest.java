/*
 * A plain Volley string request used for the backend login POST. It keeps a reference to the
 * activity but adds no behavior of its own.
 */
package com.pingan.gamecenter.twitter;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

class LoginRequest extends StringRequest {

    final TwitterLoginActivity activity;

    LoginRequest(TwitterLoginActivity activity, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
