/*
 * Forwards a click on the title text to the bar's listener as onBackClick, and does nothing when
 * no listener is set.
 */
package com.pingan.jkframe.titlebar;

import android.view.View;

class TitleTextClickListener implements View.OnClickListener {

	final TitleBar titleBar;

	TitleTextClickListener(TitleBar titleBar) {
		super();
		this.titleBar = titleBar;
	}
	
	@Override
	public void onClick(View v) {
		if (this.titleBar.listener != null) {
			this.titleBar.listener.onBackClick();
		}
	}
}
