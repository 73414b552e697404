package com.pingan.gamecenter.twitter;

import com.android.volley.a.z;
import com.android.volley.p;
import com.android.volley.q;

class LoginRequest extends z {

    final TwitterLoginActivity activity;

    LoginRequest(TwitterLoginActivity activity, int method, String url, q listener,
            p errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
