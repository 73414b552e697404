/*
 * Wraps a Volley StringRequest and keeps the MainActivity that made it. The method, URL and
 * listeners pass straight to the superclass.
 */
package com.pingan.luckydice.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ConfigRequest extends StringRequest{
	
	final MainActivity activity;

	ConfigRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity=activity;
	}

}
