package com.pingan.luckydice.activity;

import com.pingan.luckydice.util.KeyboardStateListener;

class MainKeyboardStateListener implements KeyboardStateListener{
	
	final MainActivity activity;
	
	MainKeyboardStateListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// State 1 hides both bars. State 0 shows the foot bar once initialized and the panel
		// before that. In fallback mode neither is shown again.
		switch (state) {
		case 1:
			// 8 is View.GONE and 0 is View.VISIBLE.
			activity.panel.setVisibility(8);
			activity.footBar.setVisibility(8);
			return;
		case 0:
			if ((!activity.useFallback) && (activity.initialized))
				activity.footBar.setVisibility(0);
			if ((!activity.useFallback) && (!activity.initialized)) {
				activity.panel.setVisibility(0);
			}
			return;
		}
	}

}
