/*
 * Keeps the context and key given at construction and builds its view lazily: the first getView
 * call runs the subclass's createView and caches the result, so every later call returns that same
 * View. Subclasses also say where the item sits in the bar through getLayoutParams.
 */
package com.pingan.jkframe.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * An item shown on a {@link TitleBar}: its key, its layout in the bar and its view, which is
 * created on first use.
 */
public abstract class TitleBarItemView {

	private final Context context;
	private final TitleBarItem id;
	private View view;

	protected TitleBarItemView(Context context, TitleBarItem id) {
		this.context = context;
		this.id = id;
	}

	public Context getContext() {
		return context;
	}

	public TitleBarItem getId() {
		return id;
	}

	public View getView() {
		if (view == null) {
			view = createView();
		}
		return view;
	}

	/**
	 * True when a tap on the item means going back.
	 */
	public boolean isBackItem() {
		return false;
	}

	public abstract RelativeLayout.LayoutParams getLayoutParams();

	public abstract View createView();
}
