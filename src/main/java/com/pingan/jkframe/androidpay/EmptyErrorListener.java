/*
 * Error listener that ignores every Volley error; used when a caller passes no error listener.
 */
package com.pingan.jkframe.androidpay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
