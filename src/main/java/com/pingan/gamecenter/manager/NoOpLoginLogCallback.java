package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.request.EmptyRequestListener;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

final class NoOpLoginLogCallback extends EmptyRequestListener {

	@Override
	public void onResponse(Request request, Response response) {}

}
