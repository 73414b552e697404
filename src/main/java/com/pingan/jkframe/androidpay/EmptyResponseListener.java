/*
 * Response listener that discards every string response Volley delivers.
 */
package com.pingan.jkframe.androidpay;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener<String> {
	
	@Override
	public void onResponse(String response) {
		
	}
	
}
