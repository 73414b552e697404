/*
 * Passes a string received by UrlWebViewBridge to the UrlWebView's StringListener, and skips it
 * when setOnListener has not supplied one.
 */
package com.pingan.gamecenter.view;

class ListenerCallTask implements Runnable {

    final UrlWebViewBridge outer;
    final String value;

    ListenerCallTask(UrlWebViewBridge outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void run() {
        if(outer.view.listener != null) {
            outer.view.listener.onValueReceived(value);
        }
    }
}
