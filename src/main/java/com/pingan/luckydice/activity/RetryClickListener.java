/*
 * On a retry tap, starts a fresh GameUrlLoader with the reload screen's context. Its result goes
 * to a RetryResultCallback.
 */
package com.pingan.luckydice.activity;

import android.view.View;

import com.pingan.luckydice.network.GameUrlLoader;

class RetryClickListener implements View.OnClickListener{
	
	final ReloadActivity activity;
	
	RetryClickListener(ReloadActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		GameUrlLoader gameUrlLoader = new GameUrlLoader();
		gameUrlLoader.loadUrl(activity.context);
		gameUrlLoader.setCallback(new RetryResultCallback(this));
	}

}
