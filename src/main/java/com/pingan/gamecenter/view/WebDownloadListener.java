/*
 * Passes only the download URL on as an ACTION_VIEW intent started from the activity. The user
 * agent, content disposition, MIME type and length are dropped, so the app that opens the link
 * fetches the file on its own.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page is handed to the system (the browser), which downloads it.
 */
class WebDownloadListener implements DownloadListener {

    final WebContainerView container;
    final Activity activity;

    WebDownloadListener(WebContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
