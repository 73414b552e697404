/*
 * Stand-in for the Facebook sign-in SDK's LoginManager (com.facebook.login), which is not served here
 * and whose service can't be reached. It only logs each login request under the tag "FacebookLogin";
 * no sign-in screen opens and no answer comes back.
 */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

public class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Only logs: the Facebook SDK's LoginManager opens its sign-in screen and answers through a
	 * registered callback, so here no callback is ever called.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Log.i("FacebookLogin", "logInWithReadPermissions " + activity.getClass().getSimpleName() + " "
				+ permissions);
	}
}
