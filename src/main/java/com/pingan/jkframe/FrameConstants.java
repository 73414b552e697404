package com.pingan.jkframe;

/**
 * Constants shared by the framework.
 */
public class FrameConstants {

	/**
	 * Broadcast that finishes every registered BaseActivity.
	 */
	public static final String ACTION_FINISH = "com.pingan.jkframe.action.FINISH";
}
