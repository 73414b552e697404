/*
 * Adds no behavior, so subclasses still run on ApiRequestThread.
 */
package com.pingan.gamecenter.request;

/**
 * 游戏中心服务器接口请求的父类。
 */
public abstract class BaseGameCenterRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;
}
