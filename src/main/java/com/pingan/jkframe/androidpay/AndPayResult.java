/*
 * Immutable pair of a billing response code and its message. The code itself is not exposed;
 * callers use isSuccess or isFailure, and any code other than 0 is a failure.
 */
package com.pingan.jkframe.androidpay;

/**
 * Outcome of a billing call: the billing response code (0 is success) and its message.
 */
public class AndPayResult {

	private final int response;
	private final String message;

	public AndPayResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
