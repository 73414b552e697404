/*
 * Receives the result that a page inside UrlWebView reports through gameCenterWebViewCallBack. A
 * non-empty result is wrapped, together with this bridge, in a ListenerCallTask. Besides the view,
 * the bridge keeps only what the shared game center interface provides.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.jkframe.util.ToastUtil;

class UrlWebViewBridge extends GameCenterJavaScriptInterface {
	
	
	final UrlWebView view;
	
	UrlWebViewBridge(UrlWebView view,
			Activity activity,
			WebContainerView container)
	{
		super(activity, container);
		this.view = view;
	}

	/**
	 * Called from page JS off the UI thread. A null or blank result only shows a failure toast.
	 * Anything else is posted to the view's UI thread.
	 */
	@JavascriptInterface
	public void gameCenterWebViewCallBack(final String result)
	{
		// Because of trim, a result made only of spaces counts as blank and also shows the failure
		// toast.
		if ((result == null) || (result.trim().equals(""))) {
			ToastUtil.showToast(this.view.context,
					"注册失败");
		} else {
			this.view.post(new ListenerCallTask(this,result));
		}
	}
}
