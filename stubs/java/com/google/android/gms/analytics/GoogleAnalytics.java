/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry here serves:
 * it hands out trackers that log each hit instead of sending it (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		// The context is ignored, where the library's getInstance uses it to set up its single
		// instance for sending hits.
		return INSTANCE;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
