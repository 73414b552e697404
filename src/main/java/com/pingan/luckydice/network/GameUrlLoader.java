/*
 * Each loadUrl call creates a new Volley queue and sends one GET to the FootBarConfig URL, with
 * this object as both the success and the error listener. A reply goes to the callback as the
 * JSON, and an empty or null reply goes as null. An error calls onFailure with the error's text
 * and then onSuccess(null), so a caller can move on from onSuccess alone. When no callback is set,
 * every answer is dropped.
 */
package com.pingan.luckydice.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pingan.jkframe.api.ApiMeta;

/**
 * Loads the foot-bar config JSON from the api meta file's FootBarConfig URL. The answer comes on
 * the main thread, so the callback may be set after loadUrl.
 */
public class GameUrlLoader implements Response.Listener<String>, Response.ErrorListener {

	private LoaderCallback callback;

	public void loadUrl(Context context) {
		String url = ApiMeta.findByName("FootBarConfig").getUrl();
		Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, this, this));
	}

	public void setCallback(LoaderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		if (callback != null) {
			callback.onSuccess(response == null || response.isEmpty() ? null : response);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onFailure(String.valueOf(error));
			callback.onSuccess(null);
		}
	}
}
