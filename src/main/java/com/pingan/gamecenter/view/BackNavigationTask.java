/*
 * Handles a back press posted by WebContainerView.handleBack, and acts only once the page is
 * ready. If the page defines PAG_EVENT_onBack, that handler decides what happens. Without one, the
 * script steps back one history entry, or calls PAG_JS.finish() once the WebView has no history
 * left.
 */
package com.pingan.gamecenter.view;

class BackNavigationTask implements Runnable {

    final WebContainerView container;

    BackNavigationTask(WebContainerView container) {
        this.container = container;
    }


    @Override
    public void run() {
        if (container.pageReady) {
            if (container.isErrorShown()) {
                // An empty name is below callJsFunction's one-character minimum, so no script runs
                // while the error view is showing.
                container.callJsFunction("");
            } else if (container.webView.canGoBack()) {
                container.webView.loadUrl("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){" +
                    "PAG_EVENT_onBack();" +
                    "}else{" +
                    "window.history.go(-1);" +
                    "}");
            } else {
                container.webView.loadUrl("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){" +
                    "PAG_EVENT_onBack();" +
                    "}else{" +
                    "PAG_JS.finish();" +
                    "}");
            }
        }
    }
}
