/*
 * A WebContainerView whose page gets a GameCenterJavaScriptInterface once the activity is
 * available. openUrl is a public route to loadUrl, which also clears any recorded failed URL.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;

public class JsWebView extends WebContainerView {

    public JsWebView(Context context) {
        super(context);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        addJsInterface(new GameCenterJavaScriptInterface(activity, this));
    }

    public void openUrl(String url) {
        loadUrl(url);
    }
}
