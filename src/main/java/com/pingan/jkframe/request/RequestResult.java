/*
 * Carries the outcome of one request from the worker thread to the main thread: the request's
 * class, a Result kind, and either a response or an exception. Each factory sets exactly one of
 * these two, so getResponse is null on errors and getException is null on success. It is
 * Serializable so RequestThread can put it in a Bundle.
 */
package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.Serializable;

public class RequestResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Class<?> requestType;
	private Result result;
	private Exception exception;
	private Response response;

	private RequestResult(Class<?> requestType) {
		this.requestType = requestType;
	}

	public static RequestResult apiError(Class<?> requestType,
			ApiException exception) {
		RequestResult result = new RequestResult(requestType);
		result.result = Result.API_ERROR;
		result.exception = exception;
		return result;
	}

	public static RequestResult netError(Class<?> requestType,
			Exception exception) {
		RequestResult result = new RequestResult(requestType);
		result.result = Result.NET_ERROR;
		result.exception = exception;
		return result;
	}

	public static RequestResult success(Class<?> requestType,
			Response response) {
		RequestResult result = new RequestResult(requestType);
		result.result = Result.SUCCESS;
		result.response = response;
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Class<?> getRequestType() {
		return requestType;
	}

	public Response getResponse() {
		return response;
	}

	public Result getResult() {
		return result;
	}

	public enum Result {
		
		SUCCESS,
		API_ERROR,
		NET_ERROR;
	}
}
