/*
 * Extends the shared game center interface with the entry points of the game hall page. Each entry
 * point captures its arguments in a task object that also holds this bridge, and posts that task
 * to the hall view. Besides the view, the bridge keeps no state of its own.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;

class GameHallJsBridge extends
		GameCenterJavaScriptInterface {
	final GameHallView view;

	GameHallJsBridge(GameHallView view,
			Activity activity,
			WebContainerView container) {
		super(activity, container);
		this.view = view;
	}

	/**
	 * Every bridge method does nothing while no listener is set. The work is posted to the UI
	 * thread because page JS calls arrive on another thread.
	 */
	@JavascriptInterface
	public void loginSend(final String json) {
		// The listener is checked at call time; calls made before a listener is set are dropped,
		// not kept for later delivery.
		if (this.view.listener != null) {
			this.view.post(new DeviceInfoTask(this, json));
		}
	}

	@JavascriptInterface
	public void shareToWX(final int platform,
			final String title,
			final String content,
			final String webLink) {
		if (this.view.listener != null) {
			this.view.post(new NativeCallTask(this,
					platform, title, content, webLink));
		}
	}

	@JavascriptInterface
	public void startLottery(final String json) {
		if (this.view.listener != null) {
			this.view.post(new UserLoadTask(this, json));
		}
	}

	@JavascriptInterface
	public void startThirdParty(final String productCode, final String openPlatform)
	{
		if (this.view.listener != null) {
			this.view.post(new UserDataTask(this, productCode,
					openPlatform));
		}
	}
}
