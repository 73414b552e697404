/*
 * send is false when the reply omits it, which reads the same as a failed send.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.request.Response;

/**
 * 注册短信验证码是否已发出。
 */
public class WanLiTongRegistrationSmsResponse extends Response {

    private static final long serialVersionUID = 1L;

    private boolean send;

    public boolean isSend() {
	return send;
    }
}
