/*
 * Receives the retried config load. Non-null JSON opens MainActivity with it as the listJson extra
 * and closes the reload screen. A null result or a failure leaves the user where they are.
 */
package com.pingan.luckydice.activity;

import android.content.Intent;

import com.pingan.luckydice.network.LoaderCallback;

class RetryResultCallback implements LoaderCallback{
	final RetryClickListener clickListener;
	
	RetryResultCallback(RetryClickListener clickListener){
		this.clickListener=clickListener;
	}
	
	@Override
	public void onSuccess(String listJson) {
		if(listJson != null){
			Intent intent = new Intent();
			intent.setClass(clickListener.activity, MainActivity.class);
			intent.putExtra("listJson", listJson);
			clickListener.activity.startActivity(intent);
			clickListener.activity.finish();
		}
	}

	@Override
	public void onFailure(String message) {
	}

}
