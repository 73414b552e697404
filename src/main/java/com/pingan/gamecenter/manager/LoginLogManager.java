/*
 * Static switch and two calls that report login and logout to the server for the current user.
 * Both calls do nothing unless logging is enabled and a user is logged in. Upload stores the id
 * the server returns, through LoginLogCallback, and update sends that stored id back on logout.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.GameCenterBootstrap;
import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.request.GameLoginLogRequest;
import com.pingan.gamecenter.request.GameUpdateLoginLogRequest;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;

public class LoginLogManager {

	/**
	 * Starts false, so no log request is sent until setEnabled(true) is called.
	 */
	private static boolean enabled;

	public static void uploadLoginLog() {
		if (enabled && GameUserManager.INSTANCE.isLogin()) {
			RequestListener listener = new LoginLogCallback();
			Request request = new GameLoginLogRequest(
					GameCenterBootstrap.getAppKey(),
					GameUserManager.INSTANCE.getUser().getToken(),
					GameCenterBootstrap.getServerId(),
					GameUserManager.INSTANCE.getUser().getName());
			RequestManager.INSTANCE.startRequest(listener, request);
		}
	}

	public static void setEnabled(boolean enabled) {
		LoginLogManager.enabled = enabled;
	}

	public static void updateLoginLog() {
		if (enabled && GameUserManager.INSTANCE.isLogin()) {
			String loginLogId = SharedPreferencesManager.INSTANCE
					.getObject(
							SharedPreferencesObject.LOGLOGIN_ID,
							String.class);
			// With no stored id, as when no upload has succeeded, no update is sent.
			if (loginLogId != null) {
				RequestListener listener = new NoOpLoginLogCallback();
				Request request = new GameUpdateLoginLogRequest(
						GameCenterBootstrap.getAppKey(),
						GameUserManager.INSTANCE.getUser().getToken(),
						Integer.valueOf(loginLogId));
				RequestManager.INSTANCE.startRequest(listener, request);
			}
		}
	}

}
