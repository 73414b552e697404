/*
 * Maps FootBarPanel's keyboard states onto MainActivity's bars by setting the visibility of the
 * activity's panel and footBar directly. It reads hideBars and footBarPage on every call, so it
 * always follows their current values.
 */
package com.pingan.luckydice.activity;

import android.view.View;

import com.pingan.luckydice.util.KeyboardStateListener;

class MainKeyboardStateListener implements KeyboardStateListener{
	
	final MainActivity activity;
	
	MainKeyboardStateListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// State 1 hides both bars. State 0 shows the foot bar after a foot-bar page and the panel
		// otherwise. With hideBars neither is shown again.
		switch (state) {
		// Any state other than 1 or 0 changes nothing.
		case 1:
			activity.panel.setVisibility(View.GONE);
			activity.footBar.setVisibility(View.GONE);
			return;
		case 0:
			if ((!activity.hideBars) && (activity.footBarPage))
				activity.footBar.setVisibility(View.VISIBLE);
			if ((!activity.hideBars) && (!activity.footBarPage)) {
				activity.panel.setVisibility(View.VISIBLE);
			}
			return;
		}
	}

}
