/*
 * Delivers request results on its looper. It unpacks the RequestResult, removes the request and
 * listener entries for its class from RequestManager, and closes the shared progress dialog. It
 * then calls the listener method matching the result kind.
 */
package com.pingan.jkframe.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * {@link RequestResult}处理器
 * 
 */
final class ResultHandler extends Handler {
	
	ResultHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Bundle data = (Bundle) msg.obj;
			RequestResult result = (RequestResult) data.get("bundle.name.RequestResult");
			Class<?> requestType = result.getRequestType();
			// Entries are removed before the callback, so a listener may start the same request
			// class again from inside it.
			Request request = RequestManager.requests.remove(requestType);
			RequestListener listener = RequestManager.listeners
					.remove(requestType);

			// 隐藏加载等待
			if (RequestManager.progressDialog != null) {
				RequestManager.progressDialog.dismiss();
				RequestManager.progressDialog = null;
			}
			
			// With no stored listener the result is dropped, though the dialog is still closed.
			if (listener != null) {
				switch (result.getResult()) {
				case SUCCESS:
					listener.onSuccess(request, result.getResponse());
					break;
				case API_ERROR:
					listener.onApiError(request,
							(ApiException) result.getException());
					break;
				case NET_ERROR:
					listener.onNetError(request,
							(IOException) result.getException());
					break;
				default:
					break;
				}
			}
		}
	}
}
