/*
 * Base class of all request data. RequesterFactory instantiates getRequestThreadClass, and the
 * runtime class keys requests in flight.
 */
package com.pingan.jkframe.request;

import java.io.Serializable;

/**
 * 请求数据的父类，子类需给出对应的响应类和请求线程类。
 */
public abstract class Request implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public abstract Class<? extends Response> getResponseClass();

	public abstract Class<? extends RequestThread> getRequestThreadClass();
}
