/*
 * Slides a content view in and out beside its handle. onFinishInflate picks the two children and
 * works out the side, onLayout records the content size that sets how far the panel travels, and
 * dispatchDraw shifts drawing by the tracked offset while the panel is not at rest. A Handler, a
 * touch listener and a gesture listener are each given this panel, and they read and write the
 * package-private fields here. finishAnimation reports the resting result to the
 * PanelStateListener.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A sliding panel: a handle and a content view in a LinearLayout. Touching the handle slides the
 * content in or out; a tap or a short drag runs the default animation, a fling keeps its velocity.
 * The two children are the views tagged "handle" and "content" (else the first and the second
 * child). The orientation and the order of the children give the side the content slides to:
 * vertical with the content above the handle is position 0 (top), below it 1 (bottom);
 * horizontal with the content left of the handle is 2 (left), right of it 3 (right).
 */
public class Panel extends LinearLayout {

	enum State {
		READY, ABOUT_TO_ANIMATE, TRACKING, FLYING, CLICK
	}

	/**
	 * The panel starts READY, the state in which dispatchDraw draws with no offset.
	 */
	State state = State.READY;
	View handle;
	View content;
	int position;
	int orientation;
	int contentWidth;
	int contentHeight;
	/**
	 * trackX and trackY are the drawing offset that dispatchDraw applies in every state except
	 * READY and the opening ABOUT_TO_ANIMATE case.
	 */
	float trackX;
	float trackY;
	/**
	 * dispatchDraw reads this to tell an opening move from a closing one.
	 */
	boolean opened;
	boolean animating;
	boolean bringToFrontOnTouch;
	float velocity;
	float acceleration;
	float defaultVelocity;
	float defaultAcceleration;
	long animationLastTime;
	long nextFrameTime;
	float previousX;
	float previousY;
	float lastX;
	float lastY;
	long previousEventTime;
	long lastEventTime;
	/**
	 * The field initializer runs before the constructor body, so the handler exists before any
	 * touch can arrive.
	 */
	final Handler handler = new PanelAnimationHandler(this);
	GestureDetector gestureDetector;
	private PanelStateListener panelStateListener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Defaults are scaled by screen density: at density 2.0 the velocity is 400 and the
		// acceleration 4000.
		defaultVelocity = 200 * density;
		defaultAcceleration = 2000 * density;
		gestureDetector = new GestureDetector(context, new PanelGestureListener(this));
		// Long-press detection is off, so holding the handle is not reported as a long press.
		gestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewWithTag("handle");
		content = findViewWithTag("content");
		// Both tags must be present to be used; if either is missing, both views are taken by
		// child index, even when one tag was found.
		if (handle == null || content == null) {
			handle = getChildAt(0);
			content = getChildAt(1);
		}
		orientation = getOrientation();
		// Child order decides the side: a vertical layout with the content at index 0 and the
		// handle at index 1 gives position 0.
		boolean contentFirst = indexOfChild(content) < indexOfChild(handle);
		if (orientation == VERTICAL) {
			position = contentFirst ? 0 : 1;
		} else {
			position = contentFirst ? 2 : 3;
		}
		handle.setClickable(true);
		handle.setOnTouchListener(new PanelTouchListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sizes are read again on every layout, so the travel distance follows any resize of the
		// content; they are 0 until the first layout.
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}

	/**
	 * Draws the panel at the track offset while it moves. Content just made visible to open is
	 * drawn at its closed offset until the first frame moves it.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == State.ABOUT_TO_ANIMATE && !opened) {
			// Top and left panels hide toward negative coordinates: with content 300 high,
			// position 0 draws shifted by -300 and position 1 by +300.
			int delta = (orientation == VERTICAL) ? contentHeight : contentWidth;
			if (position == 0 || position == 2) {
				delta = -delta;
			}
			if (orientation == VERTICAL) {
				canvas.translate(0, delta);
			} else {
				canvas.translate(delta, 0);
			}
		} else if (state != State.READY) {
			canvas.translate(trackX, trackY);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Called when a move has come to rest: the content is shown (opened) or gone (closed).
	 */
	void finishAnimation() {
		if (panelStateListener != null) {
			// Visibility, not the opened field, decides which callback fires, so a move must make
			// the content VISIBLE or hidden before this runs.
			if (content.getVisibility() == VISIBLE) {
				panelStateListener.onPanelOpened(this);
			} else {
				panelStateListener.onPanelClosed(this);
			}
		}
	}

	public void setPanelStateListener(PanelStateListener panelStateListener) {
		this.panelStateListener = panelStateListener;
	}
}
