/*
 * Passes a panel's touches to its gesture detector and starts the snap animation on a release that
 * the detector leaves unhandled.
 */
package com.pingan.gamecenter.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {

	final Panel panel;
	
	PanelTouchListener(Panel panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches during an animation are consumed and never reach the detector.
		if (panel.animating)
			return true;

		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && panel.bringToFrontOnTouch) {
			panel.bringToFront();
		}

		// A release that the gesture detector did not handle starts the open/close animation
		if (!panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
			panel.animationLastTime = SystemClock.uptimeMillis();
			panel.nextFrameTime = panel.animationLastTime + 16;
			panel.animating = true;
			panel.handler.removeMessages(1000);
			panel.handler.removeMessages(2000);
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(2000), panel.nextFrameTime);
		}
		// Returning false lets the view's own touch handling also see the event.
		return false;
	}
}
