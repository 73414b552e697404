/*
 * Turns changes in the layout's height into keyboard states for one KeyboardStateListener.
 * onLoadStarted and onLoadFinished mark the span of a page load; nothing is reported during that
 * span, nor on the first layout, where oldh is 0.
 */
package com.pingan.luckydice.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The main screen's root: the hall above its bars. When it shrinks by more than a quarter of its
 * height the soft keyboard came up (state 1); when it grows back, it went down (state 0). Size
 * changes while a page loads are not reported.
 */
public class FootBarPanel extends LinearLayout {

	private KeyboardStateListener listener;
	private boolean loading;

	public FootBarPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyboardStateListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	public void onLoadStarted() {
		loading = true;
	}

	public void onLoadFinished() {
		loading = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || loading || oldh == 0) {
			return;
		}
		// The drop is compared with a quarter of the old height and the rise with a quarter of the
		// new one. From 1600 to 900 the drop is 700, over 400, so state 1; from 900 back to 1600
		// the rise is 700, over 400, so state 0; a change of 300 reports nothing.
		if (oldh - h > oldh / 4) {
			listener.onKeyboardStateChanged(1);
		} else if (h - oldh > h / 4) {
			listener.onKeyboardStateChanged(0);
		}
	}
}
