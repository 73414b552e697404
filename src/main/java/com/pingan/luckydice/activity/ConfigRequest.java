package com.pingan.luckydice.activity;

import com.android.volley.a.z;
import com.android.volley.p;
import com.android.volley.q;

/**
 * Holds the owning activity; all request arguments go straight to the superclass.
 */
class ConfigRequest extends z{
	
	final MainActivity activity;

	ConfigRequest(MainActivity activity, int method, String url, q listener, p errorListener) {
		super(method, url, listener, errorListener);
		this.activity=activity;
	}

}
