/*
 * Serializable login outcome: isLogin is 1 on success and carries the user, or 0 on failure with
 * gameUser left null. Build it through the two factories; the constructor is package-private.
 */
package com.pingan.gamecenter.js;

import com.google.common.base.MoreObjects;
import com.pingan.gamecenter.data.GameUser;

import java.io.Serializable;

public class LoginResult implements Serializable {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	private GameUser gameUser;

	/**
	 * An int flag rather than a boolean, taking only 0 or 1 from the factories.
	 */
	private int isLogin;

	LoginResult() {}

	public static LoginResult failure() {
		LoginResult loginResult = new LoginResult();
		loginResult.isLogin = 0;
		return loginResult;
	}

	public static LoginResult success(GameUser gameUser) {
		LoginResult loginResult = new LoginResult();
		loginResult.isLogin = 1;
		loginResult.gameUser = gameUser;
		return loginResult;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("isLogin", isLogin).add("gameUser", gameUser)
				.toString();
	}

}
