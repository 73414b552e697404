/*
 * A delayed task that opens ReloadActivity from the splash screen. It then finishes the splash
 * activity so back does not return to it.
 */
package com.pingan.luckydice.activity;

import android.content.Intent;

class ReloadLauncher implements Runnable{
	
	final SplashResultCallback splashListener;
	
	ReloadLauncher(SplashResultCallback splashListener){
		this.splashListener=splashListener;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(splashListener.activity, ReloadActivity.class);
		splashListener.activity.startActivity(intent);
		splashListener.activity.finish();
	}

}
