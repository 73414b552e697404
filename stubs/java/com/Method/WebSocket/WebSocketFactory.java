// Stand-in: no registry serves com.Method.WebSocket. It only lets WebContainerView build and
// register the "WebSocketFactory" page object below KitKat; it offers the page no methods.
package com.Method.WebSocket;

import android.webkit.WebView;

public class WebSocketFactory {

	protected final WebView appView;

	public WebSocketFactory(WebView appView) {
		this.appView = appView;
	}
}
