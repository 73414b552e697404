/*
 * Singleton that starts requests and tracks at most one request in flight per request class.
 * startRequest records the listener and request in static maps keyed by the request's class, shows
 * an optional progress dialog, and hands a RequestThread to RequestExecutor. The thread posts its
 * result to a handler on the main looper, and ResultHandler removes the map entries, closes the
 * dialog and calls the listener.
 */
package com.pingan.jkframe.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.pingan.jkframe.util.Logger;

import java.util.Map;

/**
 * 线程请求管理器
 * 
 */
public enum RequestManager {
	
	INSTANCE;

	static final Map<Class<?>, RequestListener> listeners = Maps.newHashMap();
	static final Map<Class<?>, Request> requests = Maps.newHashMap();
	private static final Handler handler = new ResultHandler(Looper.getMainLooper());
	
	/**
	 * All requests share this one dialog; a new request with a config replaces it, and
	 * ResultHandler clears it.
	 */
	static volatile ProgressDialog progressDialog;
	
	public ProgressDialog createProgressDialog(ProgressConfig config) {
		Preconditions.checkNotNull(config);
		
		Context context = config.getContext();
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(config.isCancelable());
		progressDialog.setMessage(config.getMessage());
		return progressDialog;
    }
	
	public synchronized boolean startRequest(RequestListener listener,
			Request request) {
		return this.startRequest(listener, request, null);
	}
	
	/** 
	 * 发起网络请求
	 * 
	 * @param listener
	 * @param request
	 * @param config 进度配置，为 null 时不显示进度框
	 * @return
	 */
	public synchronized boolean startRequest(RequestListener listener,
			Request request, ProgressConfig config) {
		boolean result = false;
		Class<? extends Request> requestType = request.getClass();
		// 判断请求是否恰好和当前处理的请求相同
		if ((requests.containsKey(requestType)) && (listener == listeners.get(requestType))) {
			// A repeat start by the same listener starts nothing, shows any existing dialog again
			// and returns false.
			Logger.warn("request is started:" + requestType.getSimpleName());
			if (progressDialog != null) {
				progressDialog.show();
			}
		} else {
			RequestThread requester = RequesterFactory.createRequester(handler, request);
			if (requester == null) {
				Logger.error("create thread failed: " + requestType.getSimpleName());
			} else {
				// A request of the same class with a different listener replaces both entries, so
				// the listener stored last receives the first result of that class.
				listeners.put(requestType, listener);
				requests.put(requestType, request);
				
				if (config != null) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					progressDialog = createProgressDialog(config);
					progressDialog.show();
				}
				
				RequestExecutor.execute(requester);
				result = true;
			}
		}
		return result;
	}
}
