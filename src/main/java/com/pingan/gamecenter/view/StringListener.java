package com.pingan.gamecenter.view;

/**
 * Receives a string value, which ListenerCallTask passes on from UrlWebViewBridge.
 */
public interface StringListener {

    public void onValueReceived(String value);
}
