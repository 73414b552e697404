/*
 * Login contract: a type enum, a serializable marker for user data, and an asynchronous
 * validation-image request.
 */
package com.pingan.gamecenter.login;

import com.pingan.jkframe.data.SubtypeAnnotation;

import java.io.Serializable;

public interface LoginService {

	enum Type {

		/**
		 * 万里通用户登录。
		 */
		WAN_LI_TONG,

		/**
		 * 壹账通用户登录。
		 */
		YI_ZHANG_TONG;

	}

	@SubtypeAnnotation
	interface LoginUser extends Serializable {}

	void requestValidateImage(final LoginCallback callback);

}
