/*
 * A WebContainerView that can hold a URL to load later, and that passes strings from its page to a
 * StringListener through a UrlWebViewBridge added once the activity is ready. setUrl only stores
 * the URL; loadSavedUrl loads it, and does nothing while no URL is set.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;

public class UrlWebView extends WebContainerView {

    /**
     * ListenerCallTask reads this field; until setOnListener is called it is null, and received
     * values are dropped.
     */
    StringListener listener;
    private String url;

    Context context;

    public UrlWebView(Context context) {
        super(context);
        this.context = context;
    }

    public void loadSavedUrl() {
        if(url != null) {
            loadUrl(url);
        }
    }

    @Override
    protected void onActivityReady(Activity activity) {
        addJsInterface(new UrlWebViewBridge(this, activity, this));
    }

    public String getUrl() {
        return url;
    }

    public void setOnListener(StringListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
