/*
 * Receives the cookie data of a response as one string.
 */
package com.pingan.jkframe.api;

/**
 * Cookie接收器，接收响应中的Cookie数据
 * 
 */
public interface CookieAcceptor {

	void setResponseCookies(String responseCookie);

}
