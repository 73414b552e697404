/*
 * Splits request results three ways: a response, an ApiException for errors reported by the API,
 * or an IOException for a network failure.
 */
package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * Receives the result of a request started through RequestManager, on the main looper.
 */
public interface RequestListener {

	void onSuccess(Request request, Response response);

	void onApiError(Request request, ApiException error);

	void onNetError(Request request, IOException e);
}
