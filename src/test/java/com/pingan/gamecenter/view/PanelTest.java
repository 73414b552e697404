/*
 * Drives Panel with hand-made touch events on its handle and checks which gesture opens or closes
 * it and what the listener hears. The main looper's clock is advanced before each event, so the
 * gaps between events set how fast the gesture is. After release, the panel is in TRACKING for a
 * drag or FLYING for a fling, and idling the looper for two seconds lets its animation finish and
 * the state callbacks run.
 */
package com.pingan.gamecenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sliding panel: a handle with the content below it (position 1), 200 px of content, closed at first. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	/**
	 * Listener calls in the order they arrive.
	 */
	private final List<String> heard = new ArrayList<String>();
	private Panel panel;
	/**
	 * Every event of one gesture needs the time of its ACTION_DOWN, so the down time is kept
	 * across touch calls.
	 */
	private long downTime;

	private void touch(int action, float y, long afterMs) {
		// Advancing the clock first puts afterMs of time between this event and the one before it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, y, 0);
		// Events go straight to the handle view, the part that takes the touches.
		panel.handle.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aDragPastHalfOpensItAndAFlingClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		panel = new Panel(activity, null);
		panel.setOrientation(LinearLayout.VERTICAL);
		// The handle is 40 px high, and the content is 200 px and starts GONE, so the panel starts
		// closed.
		panel.addView(new View(activity), new LinearLayout.LayoutParams(-1, 40));
		View content = new View(activity);
		content.setVisibility(View.GONE);
		panel.addView(content, new LinearLayout.LayoutParams(-1, 200));
		// Called by hand because no layout inflation runs here.
		panel.onFinishInflate();
		panel.setPanelStateListener(new PanelStateListener() {
			@Override
			public void onPanelOpened(Panel p) {
				heard.add("opened");
			}

			@Override
			public void onPanelClosed(Panel p) {
				heard.add("closed");
			}
		});
		activity.setContentView(panel, new ViewGroup.LayoutParams(-1, -2));
		assertEquals(1, panel.position);

		// drag up by 150 px of the 200, hold still, let go: a drag, not a fling
		touch(MotionEvent.ACTION_DOWN, 300, 0);
		// 14 moves of 10 px every 20 ms go from y 280 to 150, which is 150 px of the 200 px
		// content.
		for (int y = 280; y >= 150; y -= 10) {
			touch(MotionEvent.ACTION_MOVE, y, 20);
		}
		// 200 ms of holding still lets the speed fall off, so the release counts as a drag.
		for (int i = 0; i < 10; i++) {
			touch(MotionEvent.ACTION_MOVE, 150, 20);
		}
		touch(MotionEvent.ACTION_UP, 150, 20);
		// Right after release the panel is still TRACKING; the opening animation runs on the
		// looper.
		assertEquals(Panel.State.TRACKING, panel.state);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of("opened"), heard);
		assertEquals(View.VISIBLE, content.getVisibility());
		// contentHeight matches the content's 200 px layout height.
		assertEquals(200, panel.contentHeight);

		// a quick flick down closes it
		touch(MotionEvent.ACTION_DOWN, 150, 0);
		// Moves to y 170, 210, 250 and 290, 10 ms apart, and the release 5 ms later covers 140 px
		// in 45 ms, which counts as a fling.
		for (int y = 170; y <= 290; y += 40) {
			touch(MotionEvent.ACTION_MOVE, y, 10);
		}
		touch(MotionEvent.ACTION_UP, 290, 5);
		assertEquals(Panel.State.FLYING, panel.state);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of("opened", "closed"), heard);
		assertEquals(View.GONE, content.getVisibility());
	}
}
