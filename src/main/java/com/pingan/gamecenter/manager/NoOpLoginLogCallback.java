/*
 * Listener for the logout-log update that ignores a successful response.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.request.EmptyRequestListener;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

final class NoOpLoginLogCallback extends EmptyRequestListener {

	@Override
	public void onSuccess(Request request, Response response) {}

}
