/*
 * Runs once per process, before any activity. onCreate first starts the game-center SDK with the
 * app key, server id and channel id. It then builds the analytics tracker from the tracking-id
 * string resource and keeps it in the static tracker field, which stays null until onCreate has
 * run.
 */
package com.pingan.luckydice;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pingan.gamecenter.GameCenterBootstrap;

/**
 * The app: starts the game-center SDK and holds the analytics tracker.
 */
public class CrazyApplication extends Application {

	/** The game center's key of this app, its server and its channel. */
	static final String APP_KEY = "luckydice";
	static final String SERVER_ID = "1";
	static final String CHANNEL_ID = "official";

	public static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		GameCenterBootstrap.start(this, APP_KEY, SERVER_ID, CHANNEL_ID);
		tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
	}
}
