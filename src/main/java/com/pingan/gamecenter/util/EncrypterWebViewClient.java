/*
 * Tells the encrypter callback it is ready each time the WebView finishes loading a page, so
 * callers know the page's script can now be called.
 */
package com.pingan.gamecenter.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EncrypterWebViewClient extends WebViewClient {
    final PasswordEncrypter owner;
    final YiZhangTongRsaEncrypterCallback callback;

    EncrypterWebViewClient(PasswordEncrypter owner,
            YiZhangTongRsaEncrypterCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onEncrypterReady();
    }

}
