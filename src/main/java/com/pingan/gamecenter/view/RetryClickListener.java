/*
 * Retries the URL that showError recorded when the error page's button is tapped; clearing
 * failedUrl lets the next onPageFinished show the web view again.
 */
package com.pingan.gamecenter.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WebContainerView container;

    RetryClickListener(WebContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if(container.failedUrl != null) {
            container.webView.loadUrl(container.failedUrl);
            container.failedUrl = null;
        }
    }
}
