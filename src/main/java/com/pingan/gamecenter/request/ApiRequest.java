/*
 * Routes every subclass to ApiRequestThread through getRequestThreadClass, so each request runs
 * there and is signed first if it implements WithSignature.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;

/**
 * 游戏中心SDK所有接口请求的父类，由 {@link ApiRequestThread} 经共享的 ApiClient 发送。
 */
public abstract class ApiRequest extends Request {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<? extends RequestThread> getRequestThreadClass() {
		return ApiRequestThread.class;
	}
}
