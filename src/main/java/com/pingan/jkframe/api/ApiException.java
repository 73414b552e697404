/*
 * Carries an ApiError inside an unchecked exception. Its message is the error's message, or null
 * when no ApiError is given, in which case getApiError also returns null.
 */
package com.pingan.jkframe.api;

/**
 * Unchecked, so ApiClient can throw it from any step; RequestThread reports it as an API error.
 */
public class ApiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ApiError apiError;

	public ApiException(ApiError apiError) {
		super(apiError == null ? null : apiError.getErrorMessage());
		this.apiError = apiError;
	}

	public ApiError getApiError() {
		return apiError;
	}
}
