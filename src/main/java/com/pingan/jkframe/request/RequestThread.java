/*
 * Base for the work of one request, run on RequestExecutor's pool. run calls the subclass's
 * performRequest, which reports success itself through reportSuccess. An ApiException or
 * IOException thrown out of it is turned into an error result. Each report wraps a RequestResult
 * in a Bundle and posts it to the handler, where ResultHandler passes it to the listener. Any
 * other exception leaves run without posting a result.
 */
package com.pingan.jkframe.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * 请求执行线程
 * 
 *
 */
public abstract class RequestThread implements Runnable {

	private final Handler handler;
	private final Request request;
	
	protected RequestThread(Handler handler, Request request) {
		super();
		this.handler = handler;
		this.request = request;
	}

	private void dispatchResult(RequestResult result) {
		if (this.handler != null) {
			// The bundle key must match the one ResultHandler reads back.
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();
			if (result != null) {
				data.putSerializable("bundle.name.RequestResult", result);
			}
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}
	
	protected abstract void performRequest() throws IOException;
	
	protected void reportApiError(ApiException exception) {
		RequestResult result = RequestResult.apiError(this.request.getClass(), exception);
		this.dispatchResult(result);
	}
	
	protected void reportSuccess(Response response) {
		RequestResult result = RequestResult.success(this.request.getClass(), response);
		this.dispatchResult(result);
	}
	
	protected void reportNetError(Exception exception) {
		RequestResult result = RequestResult.netError(this.request.getClass(), exception);
		this.dispatchResult(result);
	}
	
	@SuppressWarnings("unchecked")
	protected <T extends Request> T getRequest() {
		// The cast is unchecked, so assigning the result to the wrong subclass fails with
		// ClassCastException at the caller.
		return (T) request;
	}
	
	@Override
	public final void run() {
		try {
			this.performRequest();
		} catch (ApiException e) {
			this.reportApiError(e);
		} catch (IOException e) {
			this.reportNetError(e);
		}
	}
}
