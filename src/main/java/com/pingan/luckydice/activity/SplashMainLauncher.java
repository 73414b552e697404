/*
 * A delayed task that opens MainActivity carrying the foot-bar JSON. It then finishes the splash
 * activity it reaches through the callback.
 */
package com.pingan.luckydice.activity;

import android.content.Intent;

class SplashMainLauncher implements Runnable{
	
	/**
	 * The foot-bar list JSON; it is passed on as the listJson extra.
	 */
	final String listJson;
	
	/**
	 * Held only to reach its SplashActivity, for the intent and for finish.
	 */
	final SplashResultCallback splashListener; 
	
	SplashMainLauncher(SplashResultCallback splashListener,String listJson){
		this.splashListener=splashListener;
		this.listJson=listJson;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(splashListener.activity, MainActivity.class);
		intent.putExtra("listJson", this.listJson);
		splashListener.activity.startActivity(intent);
		splashListener.activity.finish();
	}

}
