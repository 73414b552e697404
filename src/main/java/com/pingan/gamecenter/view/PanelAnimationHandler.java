/*
 * Drives a panel's slide animation on the UI thread, one message per frame, by changing the
 * panel's shared fields: track offsets, velocity, acceleration, state and opened. Message 2000
 * first picks the direction from the opened flag and the drag distance. Every frame then moves the
 * offset under constant acceleration and reschedules itself until the offset passes an end of its
 * range. At either end the offset is clamped, the animation stops and finishAnimation is called
 * after a redraw.
 */
package com.pingan.gamecenter.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

class PanelAnimationHandler extends Handler {

	final Panel panel;

	PanelAnimationHandler(Panel panel) {
		this.panel = panel;
	}

	private void stepAnimation() {
		// A frame message that arrives after the animation stopped does nothing.
		if (!panel.animating)
			return;

		long now = SystemClock.uptimeMillis();
		// Elapsed seconds since the last frame, while v keeps the velocity from the start of that
		// interval for the position step.
		float t = (now - panel.animationLastTime) / 1000.0f;
		float v = panel.velocity;

		panel.velocity += t * panel.acceleration;

		panel.animationLastTime = now;

		switch (panel.position) {
		case 2:
			// Constant-acceleration step: with v 100 px/s, acceleration 200 px/s² and t 0.016 s,
			// the offset moves 1.6 + 0.0256 = 1.6256 px. Passing 0 stops with opened false, and
			// passing -contentWidth hides the content and stops with opened true.
			panel.trackX += v * t + 0.5f * panel.acceleration * t * t;
			if (panel.trackX > 0) {
				panel.trackX = 0;
				panel.state = Panel.State.READY;
				panel.animating = false;
				panel.opened = false;
			} else if (panel.trackX < -panel.contentWidth) {
				panel.trackX = -panel.contentWidth;
				panel.content.setVisibility(View.GONE);
				panel.state = Panel.State.READY;
				panel.animating = false;
				panel.opened = true;
			}
			break;

		case 0:
			panel.trackY += v * t + 0.5f * panel.acceleration * t * t;
			if (panel.trackY > 0) {
				panel.trackY = 0;
				panel.state = Panel.State.READY;
				panel.animating = false;
			} else if (panel.trackY < -panel.contentHeight) {
				panel.trackY = -panel.contentHeight;
				panel.content.setVisibility(View.GONE);
				panel.state = Panel.State.READY;
				panel.animating = false;
			}
			break;

		case 3:
			panel.trackX += v * t + 0.5f * panel.acceleration * t * t;
			if (panel.trackX < 0) {
				panel.trackX = 0;
				panel.state = Panel.State.READY;
				panel.animating = false;
			} else if (panel.trackX > panel.contentWidth) {
				panel.trackX = panel.contentWidth;
				panel.content.setVisibility(View.GONE);
				panel.state = Panel.State.READY;
				panel.animating = false;
			}
			break;

		case 1:
			panel.trackY += v * t + 0.5f * panel.acceleration * t * t;
			if (panel.trackY < 0) {
				panel.trackY = 0;
				panel.state = Panel.State.READY;
				panel.animating = false;
			} else if (panel.trackY > panel.contentHeight) {
				panel.trackY = panel.contentHeight;
				panel.content.setVisibility(View.GONE);
				panel.state = Panel.State.READY;
				panel.animating = false;
			}
			break;
		}

		panel.invalidate();

		if (!panel.animating) {
			panel.finishAnimation();
		} else {
			// Frames follow a fixed 16 ms grid from the start time, not from now, so a late frame
			// gets a shorter wait before the next one.
			panel.nextFrameTime = panel.nextFrameTime + 16;
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextFrameTime);
		}
	}

	/**
	 * Sets velocity and acceleration from the panel's default magnitudes, with the sign chosen by
	 * position and opened. A closed panel still at offset 0 and ABOUT_TO_ANIMATE first jumps to
	 * the end of its range where the content is hidden, so it slides from there.
	 */
	private void updateFlingDirection() {
		switch (panel.position) {
		case 2:
			if (panel.opened) {
				panel.velocity = -panel.defaultVelocity;
				panel.acceleration = -panel.defaultAcceleration;
			} else {
				panel.velocity = panel.defaultVelocity;
				panel.acceleration = panel.defaultAcceleration;
				if (panel.trackX == 0 && panel.state == Panel.State.ABOUT_TO_ANIMATE)
					panel.trackX = -panel.contentWidth;
			}
			break;

		case 1:
			if (panel.opened) {
				panel.velocity = panel.defaultVelocity;
				panel.acceleration = panel.defaultAcceleration;
			} else {
				panel.velocity = -panel.defaultVelocity;
				panel.acceleration = -panel.defaultAcceleration;
				if (panel.trackX == 0 && panel.state == Panel.State.ABOUT_TO_ANIMATE)
					panel.trackY = panel.contentHeight;

			}
			break;

		case 3:
			if (panel.opened) {
				panel.velocity = panel.defaultVelocity;
				panel.acceleration = panel.defaultAcceleration;
			} else {
				panel.velocity = -panel.defaultVelocity;
				panel.acceleration = -panel.defaultAcceleration;
				if (panel.trackX == 0 && panel.state == Panel.State.ABOUT_TO_ANIMATE)
					panel.trackX = panel.contentWidth;
			}
			break;

		case 0:
			if (panel.opened) {
				panel.velocity = -panel.defaultVelocity;
				panel.acceleration = -panel.defaultAcceleration;
			} else {
				panel.velocity = panel.defaultVelocity;
				panel.acceleration = panel.defaultAcceleration;
				if (panel.trackX == 0 && panel.state == Panel.State.ABOUT_TO_ANIMATE)
					panel.trackY = -panel.contentHeight;
			}
			break;
		}

		// After a drag, the half-way rule applies: an open panel whose offset is under half its
		// content size, or a closed one past half, gets its direction reversed and opened toggled.
		// For example, an open vertical panel with contentHeight 200 and trackY -80 has 80 < 100,
		// so it flips.
		if (panel.state == Panel.State.TRACKING) {
			if (panel.opened) {
				if (panel.orientation == Panel.VERTICAL && Math.abs(panel.trackY) < panel.contentHeight / 2 || panel.orientation == Panel.HORIZONTAL
						&& Math.abs(panel.trackX) < panel.contentWidth / 2) {
					panel.velocity = -panel.velocity;
					panel.acceleration = -panel.acceleration;
					panel.opened = !panel.opened;
				}
			} else {
				if (panel.orientation == Panel.VERTICAL && Math.abs(panel.trackY) > panel.contentHeight / 2 || panel.orientation == Panel.HORIZONTAL
						&& Math.abs(panel.trackX) > panel.contentWidth / 2) {
					panel.velocity = -panel.velocity;
					panel.acceleration = -panel.acceleration;
					panel.opened = !panel.opened;
				}
			}
		}

		// Any other state, such as a tap from ABOUT_TO_ANIMATE, is recorded as CLICK.
		if (panel.state != Panel.State.FLYING && panel.state != Panel.State.TRACKING)
			panel.state = Panel.State.CLICK;
	}

	// 1000 advances a running animation by one frame; 2000 first picks the direction, then advances
	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1000:
			stepAnimation();
			break;

		case 2000:
			updateFlingDirection();
			stepAnimation();
			break;
		}
	}

}
