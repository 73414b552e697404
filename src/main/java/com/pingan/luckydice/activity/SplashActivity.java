/*
 * onCreate queues a GameUrlLoader request and only then attaches SplashResultCallback. Because the
 * answer is delivered later on the main thread, the callback is in place before any answer
 * arrives. logConfigFailure writes a warning that carries the failure message.
 */
package com.pingan.luckydice.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.jkframe.util.Logger;
import com.pingan.luckydice.R;
import com.pingan.luckydice.network.GameUrlLoader;

/**
 * The launcher: loads the foot-bar config, then opens the main screen, or the reload screen when
 * there is none.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		GameUrlLoader gameUrlLoader = new GameUrlLoader();
		gameUrlLoader.loadUrl(this);
		gameUrlLoader.setCallback(new SplashResultCallback(this));
	}

	/**
	 * Hears why the config could not be loaded.
	 */
	void logConfigFailure(String message) {
		Logger.warn("foot bar config not loaded: " + message);
	}
}
