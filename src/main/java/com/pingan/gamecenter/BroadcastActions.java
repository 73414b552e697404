/*
 * Holds the intent action strings the SDK's screens and services broadcast, with alias constants
 * that share their target's value.
 */
package com.pingan.gamecenter;

/**
 * Broadcast actions of the SDK's screens and services.
 */
public class BroadcastActions {

	/**
	 * A game download's progress; extras OBJ_GAME_DOWNLOAD_INFO, INT_GAME_DOWNLOAD_PROGRESS.
	 */
	public static final String DOWNLOAD_PROGRESS = "com.pingan.gamecenter.action.DOWNLOAD_PROGRESS";
	/**
	 * Same string as DOWNLOAD_PROGRESS, so a receiver filtering on either name gets the same
	 * broadcasts.
	 */
	public static final String ACTION_GAME_DOWNLOAD = DOWNLOAD_PROGRESS;

	/**
	 * A downloaded game was installed.
	 */
	public static final String INSTALLED = "com.pingan.gamecenter.action.INSTALLED";

	/**
	 * Closes the pay screens.
	 */
	public static final String CLOSE = "com.pingan.gamecenter.action.CLOSE";
	/**
	 * Same string as CLOSE.
	 */
	public static final String FINISH = CLOSE;
}
