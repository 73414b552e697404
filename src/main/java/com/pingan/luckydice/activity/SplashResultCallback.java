/*
 * Receives the splash screen's config load. Either result waits 1500 ms before leaving the splash:
 * non-null JSON goes to MainActivity and null goes to ReloadActivity.
 */
package com.pingan.luckydice.activity;

import android.os.Handler;

import com.pingan.luckydice.network.LoaderCallback;

class SplashResultCallback implements LoaderCallback{
	
	final SplashActivity activity;
	
	SplashResultCallback(SplashActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(String listJson) {
		if (listJson != null) {
			// A Handler created here binds to the calling thread's Looper, so the launch runs on
			// that thread.
			Handler handler = new Handler();
			handler.postDelayed(new SplashMainLauncher(this,listJson), 1500L);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new ReloadLauncher(this), 1500L);
		}
	}

	@Override
	public void onFailure(String message) {
		// A non-null failure message goes to logConfigFailure; a null one is ignored.
		if(message != null){
			activity.logConfigFailure(message);
		}
	}


}
