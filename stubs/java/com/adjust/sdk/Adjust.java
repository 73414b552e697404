/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves as a jar.
 * It only logs each tracked event under the tag "Adjust"; nothing is sent anywhere.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

	public static void trackEvent(AdjustEvent event) {
		// Only logs the token, where the Adjust SDK sends each tracked event to Adjust's servers.
		Log.i("Adjust", "trackEvent " + event.getEventToken());
	}
}
