/*
 * Implementations pair an object with the JavaScript name it is exposed under.
 */
package com.pingan.gamecenter.js;

/**
 * An object handed to the page through {@code WebView.addJavascriptInterface}, under the name it
 * gives.
 */
public interface JsInterface {

	String getInterfaceName();
}
