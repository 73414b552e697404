/*
 * sms holds the message text and is null when the reply omits it.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 要发送的支付短信内容。
 */
public class GameSmsPayResponse extends Response {

    private static final long serialVersionUID = 1L;

    private String sms;

    public String getSms() {
	return sms;
    }
}
