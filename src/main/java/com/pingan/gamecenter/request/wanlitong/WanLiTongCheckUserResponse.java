/*
 * registed is false when the reply omits it, which reads the same as unregistered.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.request.Response;

/**
 * 手机号是否已注册。
 */
public class WanLiTongCheckUserResponse extends Response {

    private static final long serialVersionUID = 1L;

    private boolean registed;

    public boolean isRegisted() {
	return registed;
    }
}
