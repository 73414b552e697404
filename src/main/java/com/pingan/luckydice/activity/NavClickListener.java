package com.pingan.luckydice.activity;

import android.view.View;

import com.pingan.luckydice.R;

class NavClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	NavClickListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		// Clicks from ids not listed here do nothing.
		switch (view.getId()) {
		case R.id.homeBtn:
			// Home goes to homeUrl, which MainWebViewClient updates each time a panel page
			// finishes loading.
			activity.gameHallView.loadUrl(activity.homeUrl);
			return;
		case R.id.reloadBtn:
			activity.gameHallView.reload();
			return;
		case R.id.backBtn:
			activity.gameHallView.goBack();
			return;
		case R.id.forwardBtn:
			activity.gameHallView.goForward();
			return;
		}
	}

}
