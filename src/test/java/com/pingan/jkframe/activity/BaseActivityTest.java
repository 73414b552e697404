/*
 * Checks that BaseActivity wraps the content of its subclasses under a TitleBar and that it
 * finishes when it gets the FrameConstants.ACTION_FINISH broadcast. Two small activities set a
 * TextView as their content and a title, one with no items and one with the back item. The tests
 * then walk up from the TextView to the root LinearLayout to find the bar.
 */
package com.pingan.jkframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.view.titlebar.TitleBarItems;
import com.pingan.jkframe.FrameConstants;
import com.pingan.jkframe.titlebar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Sets its content and title inside initContent, which is the hook BaseActivity calls while it
	 * creates the view.
	 */
	public static class TitledActivity extends BaseActivity {
		TextView content;

		@Override
		protected void initContent(Bundle savedInstanceState) {
			content = new TextView(this);
			setContentView(content);
			// The cast picks the overload that takes TitleBarItemView[], since a bare null would
			// also match other overloads.
			setTitleBar("标题", (com.pingan.jkframe.titlebar.TitleBarItemView[]) null);
		}
	}

	public static class BackItemActivity extends TitledActivity {
		@Override
		protected void initContent(Bundle savedInstanceState) {
			content = new TextView(this);
			setContentView(content);
			setTitleBar("标题", TitleBarItems.TITLE_BACK);
		}
	}

	@Test
	public void anItemKeyBuildsItsViewBesideTheTitle() {
		BackItemActivity activity = Robolectric.buildActivity(BackItemActivity.class).setup().get();
		// The content's grandparent is the root layout, and its first child is the title bar.
		TitleBar titleBar = (TitleBar) ((LinearLayout) activity.content.getParent().getParent()).getChildAt(0);
		// With the back item, the bar has two children.
		assertEquals(2, titleBar.getChildCount());
	}

	@Test
	public void contentIsWrappedUnderTheTitleBarAndFinishActionCloses() {
		TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
		LinearLayout root = (LinearLayout) activity.content.getParent().getParent();
		TitleBar titleBar = (TitleBar) root.getChildAt(0);
		// The root holds the title bar and the content's wrapper, nothing else.
		assertEquals(2, root.getChildCount());
		assertTrue(titleBar.getTitlebarHeight() > 0);
		assertEquals(View.VISIBLE, activity.content.getVisibility());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(FrameConstants.ACTION_FINISH));
		// The broadcast is delivered only when the main looper runs.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
