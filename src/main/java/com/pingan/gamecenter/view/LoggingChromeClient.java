/*
 * Chrome client installed by WebContainerView.init. In non-production builds it can show each page
 * console message in a dialog. It refuses geolocation for every origin and enlarges the app cache
 * when a page outgrows it.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.DialogUtil;

class LoggingChromeClient extends WebChromeClient {

    final WebContainerView container;
    final boolean debug;
    final Activity activity;

    LoggingChromeClient(WebContainerView container, boolean debug, Activity activity) {
        this.container = container;
        this.debug = debug;
        this.activity = activity;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        super.onConsoleMessage(message, lineNumber, sourceId);
        // Both flags must hold: debug is true for any API type other than prod, and
        // ApiMeta.isDialog must also return true; the dialog then reads e.g. "boom | game.js |
        // 12".
        if (debug && ApiMeta.isDialog()) {
            DialogUtil.showMessage(activity, message + " | " + sourceId + " | " + lineNumber);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies permission (second false) and does not retain the decision (third false), so each
        // later request is refused again.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Example: a page that needs 10 MB gets a 20 MB quota, leaving room before this callback
        // fires again.
        quotaUpdater.updateQuota(requiredStorage * 2);// 扩大至2倍
    }
}
