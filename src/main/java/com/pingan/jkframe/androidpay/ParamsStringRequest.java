/*
 * Volley string request that carries form parameters and headers supplied by the caller. Volley
 * reads them through getParams and getHeaders when it sends the request. A null map makes each
 * method return the StringRequest result instead.
 */
package com.pingan.jkframe.androidpay;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest {
	Map<String, String> parameters;
	Map<String, String> headers;
	
	
	public ParamsStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener,
			Map<String, String> headers, Map<String, String> parameters) {
		super(method, url, listener, errorListener);
		this.parameters = parameters;
		this.headers = headers;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Null means no custom body parameters were given, so the inherited result is used.
		return this.parameters == null ? super.getParams() : this.parameters;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return this.headers == null ? super.getHeaders() : this.headers;
	}
	
}
