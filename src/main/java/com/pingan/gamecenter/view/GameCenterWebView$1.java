package com.pingan.gamecenter.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.jkframe.util.ToastUtil;

class GameCenterWebView$1 extends GameCenterJavaScriptInterface {
	
	
	final UrlWebView this$0;
	
	GameCenterWebView$1(UrlWebView view,
			Activity activity,
			WebContainerView container)
	{
		super(activity, container);
		this.this$0 = view;
	}

	/**
	 * Called from page JS off the UI thread. A null or blank result only shows a failure toast.
	 * Anything else is posted to the view's UI thread.
	 */
	@JavascriptInterface
	public void gameCenterWebViewCallBack(final String result)
	{
		if ((result == null) || (result.trim().equals(""))) {
			ToastUtil.showToast(this.this$0.context,
					"注册失败");
		} else {
			this.this$0.post(new ListenerCallTask(this,result));
		}
	}
}
