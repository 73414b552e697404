/*
 * Shared by the log and update-log requests; loginLogId is 0 when the reply omits it.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

/**
 * 登录日志的ID。
 */
public class GameLoginLogResponse extends Response {

    private static final long serialVersionUID = 1L;

    private int loginLogId;

    public int getLoginLogId() {
	return loginLogId;
    }
}
