/*
 * Builds the RequestThread named by a request through its public (Handler, Request) constructor.
 * Any reflection failure is logged and gives null, which RequestManager treats as a failed start.
 */
package com.pingan.jkframe.request;

import android.os.Handler;

import com.pingan.jkframe.util.Logger;

import java.lang.reflect.Constructor;

public class RequesterFactory {
	
	@SuppressWarnings("unchecked")
	public static final <T extends RequestThread> T createRequester(
			Handler handler, Request request) {
		Class<? extends RequestThread> clazz = request.getRequestThreadClass();
		RequestThread result;
		try {
			Constructor<? extends RequestThread> constructor = clazz
					.getConstructor(Handler.class, Request.class);
			result = constructor.newInstance(handler, request);
		} catch (Exception e) {
			Logger.error("create requester thread failed:", e);
			result = null;
		}
		return (T) result;
	}
}
