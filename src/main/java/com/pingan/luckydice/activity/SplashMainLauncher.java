package com.pingan.luckydice.activity;

import android.content.Intent;

class SplashMainLauncher implements Runnable{
	
	/**
	 * This holds the list JSON, not a page address; it is passed on as the listJson extra.
	 */
	final String url;
	
	final SplashResultCallback splashListener; 
	
	SplashMainLauncher(SplashResultCallback splashListener,String url){
		this.splashListener=splashListener;
		this.url=url;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(splashListener.activity, MainActivity.class);
		intent.putExtra("listJson", this.url);
		splashListener.activity.startActivity(intent);
		// Finishing the splash keeps Back from returning to it.
		splashListener.activity.finish();
	}

}
