/*
 * FootBarPanel calls this only with the states 1 and 0.
 */
package com.pingan.luckydice.util;

/**
 * Hears whether the soft keyboard is up (1) or down (0).
 */
public interface KeyboardStateListener {

	void onKeyboardStateChanged(int state);
}
