/*
 * Filled by JSON parsing of an error body; errorCode is a string, and getErrorMessage satisfies
 * the ApiError contract.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiError;

/**
 * 游戏中心服务器返回的错误（非200响应的JSON）：错误码与错误信息。
 */
public class GameCenterApiError implements ApiError {

	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
