/*
 * Drives WebContainerView's loading state from WebView page events. A load that starts shows the
 * spinner and marks the page not ready; a load that finishes or fails hides it. A failure records
 * the URL and shows the error view, and a finish that follows it keeps that view up. Every URL the
 * page navigates to is taken over here: it is either sent to the analytics tracker or loaded again
 * in the same WebView.
 */
package com.pingan.gamecenter.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.jkframe.util.Logger;

import java.net.URLDecoder;
import java.util.Locale;

public class PageWebViewClient extends WebViewClient {

    final WebContainerView container;

    public PageWebViewClient(WebContainerView container) {
        this.container = container;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        container.setLoading(false);
        // onPageFinished still fires after onReceivedError; the failedUrl left by showError keeps
        // the error view up instead of revealing the broken page.
        if (container.failedUrl == null) {
            container.showWebView();
            // setLoading(false) above already made pageReady true, so the posted JsCallTask will
            // run this call.
            container.callJsFunction("PAG_EVENT_onPageFinished");
            container.post(new PageFinishedTask(this));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.info("onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
        container.setLoading(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.info("onReceivedError:" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        container.setLoading(false);
        container.showError(failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("shouldOverrideUrlLoading:" + url);
        // The prefix check ignores case, so an upper-case scheme also goes to the tracker.
        if(url.toLowerCase(Locale.SIMPLIFIED_CHINESE).startsWith("talkingdata:")) {
            // The whole decoded URL is split on ':', so the scheme itself is the first item, and a
            // colon inside a value also splits it.
            String decoded = URLDecoder.decode(url);
            String[] items = decoded.split(":");
            AnalyticsTracker.handleCommand(items);
        } else {
            container.webView.loadUrl(url);
        }
        // Returning true tells WebView the URL is handled here; other URLs are loaded explicitly
        // above, so they still open in this view.
        return true;
    }

}
