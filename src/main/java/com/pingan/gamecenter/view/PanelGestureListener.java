/*
 * Turns gesture-detector callbacks into panel drag and fling state. A down resets the drag totals
 * and samples and prepares the panel. Each scroll moves the track offset within its range and
 * records the last two raw positions and times. A fast fling starts PanelAnimationHandler's
 * frames, while a slow fling or a tap returns false, so PanelTouchListener starts the snap
 * instead.
 */
package com.pingan.gamecenter.view;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PanelGestureListener implements GestureDetector.OnGestureListener {

	final Panel panel;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	private float clamp(float n, int min, int max) {
		return Math.min(Math.max(n, min), max);
	}

	/**
	 * Accumulated drag distance since onDown: vertical in dragY, horizontal in dragX.
	 */
	float dragY;
	float dragX;

	/**
	 * Acts only from READY: it stores the content's visibility as opened and makes hidden content
	 * visible so it can be drawn while sliding in. In any other state it changes nothing and
	 * returns false.
	 */
	public boolean prepareAnimation() {
		if (panel.state == Panel.State.READY) {
			panel.state = Panel.State.ABOUT_TO_ANIMATE;
			panel.opened = (panel.content.getVisibility() == View.VISIBLE);
			if (!panel.opened) {
				panel.content.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		dragY = dragX = 0;
		// -1 means no sample yet, which onFling checks.
		panel.previousX = panel.lastX = panel.previousY = panel.lastY = -1;
		panel.previousEventTime = panel.lastEventTime = -1;
		prepareAnimation();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
		boolean done = false;
		panel.state = Panel.State.FLYING;
		float vel;
		if (panel.previousX == -1 && panel.previousY == -1) {
			// Ignores the detector's velocities and derives them from the recorded samples, using
			// the gesture's first event as the earlier sample when only one scroll was seen.
			// Example: lastX 300 and a start x of 200, taken 50 ms apart, give 100 / 50 * 1000 =
			// 2000 px/s.
			velocityX = ((panel.lastX - e1.getRawX()) / (panel.lastEventTime - e1.getEventTime()) * 1000);
			velocityY = ((panel.lastY - e1.getRawY()) / (panel.lastEventTime - e1.getEventTime()) * 1000);
		} else {
			velocityX = ((panel.lastX - panel.previousX) / (panel.lastEventTime - panel.previousEventTime) * 1000);
			velocityY = ((panel.lastY - panel.previousY) / (panel.lastEventTime - panel.previousEventTime) * 1000);
		}
		// VERTICAL moves along y, and any other orientation moves along x.
		vel = (panel.orientation == Panel.VERTICAL) ? velocityY : velocityX;
		panel.velocity = vel;

		// At or below 50 px/s the fling starts nothing and returns false.
		if (Math.abs(vel) > 50.0f) {
			if (vel > 0)
				panel.acceleration = +panel.defaultAcceleration;
			else
				panel.acceleration = -panel.defaultAcceleration;

			panel.animationLastTime = SystemClock.uptimeMillis();
			panel.nextFrameTime = panel.animationLastTime + 16;
			panel.animating = true;

			panel.handler.removeMessages(1000);
			panel.handler.removeMessages(2000);
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextFrameTime);
			done = true;
		}
		return done;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		panel.state = Panel.State.TRACKING;
		float x = 0, y = 0;

		if (panel.orientation == Panel.VERTICAL) {
			// The distance is the previous position minus the current one, so subtracting it
			// accumulates the displacement since onDown.
			dragY -= distanceY;

			if (panel.position == 0) {
				y = clamp(dragY, -panel.contentHeight, 0);
			} else {
				y = clamp(dragY, 0, panel.contentHeight);
			}

		} else {
			dragX -= distanceX;

			switch (panel.position) {
				case 2:
					x = clamp(dragX, -panel.contentWidth, 0);
					break;
				default:
					x = clamp(dragX, 0, panel.contentWidth);
					break;
			}
		}

		// Only the active axis is computed, so the other axis's offset is reset to 0.
		if (x != panel.trackX || y != panel.trackY) {
			panel.trackX = x;
			panel.trackY = y;
		}
		panel.invalidate();
		panel.previousX = panel.lastX;
		panel.previousY = panel.lastY;
		panel.previousEventTime = panel.lastEventTime;
		panel.lastX = e2.getRawX();
		panel.lastY = e2.getRawY();
		panel.lastEventTime = e2.getEventTime();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
