/*
 * Handles a successful login-log upload by storing the returned id in preferences as a String. A
 * later logout reads it back to update that same log entry.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.manager.SharedPreferencesManager.SharedPreferencesObject;
import com.pingan.gamecenter.request.EmptyRequestListener;
import com.pingan.gamecenter.request.GameLoginLogResponse;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

final class LoginLogCallback extends EmptyRequestListener {

	@Override
	public void onSuccess(Request request, Response response) {
		GameLoginLogResponse gameLoginLogResponse = (GameLoginLogResponse) response;
		int loginLogID = gameLoginLogResponse.getLoginLogId();
		// Stored as a String because LOGLOGIN_ID accepts only String.class; an id of 42 is saved
		// as "42".
		SharedPreferencesManager.INSTANCE
				.saveObject(
						SharedPreferencesObject.LOGLOGIN_ID,
						String.valueOf(loginLogID));
	}

}
