/*
 * Sends POST requests through one shared Volley request queue. The first getInstance call builds
 * the holder and its queue. enqueueRequest wraps the url, headers and form parameters in a
 * ParamsStringRequest and adds it to that queue. Before queuing, it puts no-op listeners in place
 * of any null ones.
 */
package com.pingan.jkframe.androidpay;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class HttpRequester {
	private static HttpRequester instance = null;

	private RequestQueue requestQueue;

	private HttpRequester(Context context) {
		this.requestQueue = Volley.newRequestQueue(context);
	}

	public static HttpRequester getInstance(Context context) {
		// Only the first call's context builds the queue; contexts passed to later calls are
		// ignored while instance is set.
		if (instance == null) {
			instance = new HttpRequester(context);
		}
		return instance;
	}

	public void enqueueRequest(String url, Map<String, String> headers,
			Map<String, String> parameters,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		if (listener == null) {
			listener = new EmptyResponseListener();
		}
		if (errorListener == null) {
			errorListener = new EmptyErrorListener();
		}
		// The method is always POST. Null headers or parameters fall back to the request's
		// inherited defaults.
		ParamsStringRequest request = new ParamsStringRequest(
				Request.Method.POST, url, listener, errorListener, headers, parameters);
		requestQueue.add(request);
	}
}
