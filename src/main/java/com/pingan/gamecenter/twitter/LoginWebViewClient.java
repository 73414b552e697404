/*
 * The web view client for the login page. It switches the JsWebView's loading state when a page
 * starts and finishes, and it catches the OAuth callback redirect so the app handles it itself.
 */
package com.pingan.gamecenter.twitter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.jkframe.util.Logger;

public class LoginWebViewClient extends WebViewClient {

    final TwitterLoginActivity activity;

    public LoginWebViewClient(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webView.setLoading(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.setLoading(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        Logger.info("shouldOverrideUrlLoading:" + url);
        if (url != null) {
            Uri uri = Uri.parse(url);
            if ("oauth".equals(uri.getScheme()) && "t4jsample".equals(uri.getAuthority())) {
                activity.handleOAuthCallback(uri);
                return true;
            }
        }
        return false;
    }
}
