package com.pingan.luckydice.network;

/**
 * Receives the foot-bar config JSON on the main thread.
 */
public interface LoaderCallback {

	/**
	 * The config JSON, or null when there is none.
	 */
	void onSuccess(String listJson);

	/**
	 * Why the config could not be loaded; onSuccess(null) follows.
	 */
	void onFailure(String message);
}
