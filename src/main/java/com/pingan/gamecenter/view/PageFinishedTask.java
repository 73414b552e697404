/*
 * Posted by PageWebViewClient after a successful load, so the listener runs on a later pass of the
 * UI message loop; with no listener set, nothing happens.
 */
package com.pingan.gamecenter.view;

class PageFinishedTask implements Runnable {

    final PageWebViewClient client;

    PageFinishedTask(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.container.pageFinishedListener != null) {
            client.container.pageFinishedListener.onPageFinished();
        }
    }
}
