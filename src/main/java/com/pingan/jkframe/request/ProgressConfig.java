/*
 * Immutable settings for a progress dialog: the context it is built in, the message, and whether
 * the user can cancel it. Instances come only from the static factories. The two shortcut
 * factories fill in a fixed default message.
 */
package com.pingan.jkframe.request;

import android.content.Context;

/**
 * 类描述：进度配置项
 * 
 */
public class ProgressConfig {

	private final Context context;
	private final String message;
	private final boolean cancelable;
	
	private ProgressConfig(Context context, String message, boolean cancelable) {
		super();
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
	}
	
	/**
	 * 使用默认提示信息的可取消进度配置
	 * 
	 * @param context
	 * @return
	 */
	public static ProgressConfig forContext(Context context) {
		// Shortcut for a dialog that can be cancelled and shows the default message.
		return ProgressConfig.forContextCancelable(context, true);
	}
	
	/**
	 * 用于调用时配置各种提示信息
	 * 
	 * @param context 上下文
	 * @param message 提示消息
	 * @param cancelable 进度提示能否被取消
	 * @return 进度配置项
	 */
	public static ProgressConfig create(Context context, String message, boolean cancelable) {
		return new ProgressConfig(context, message, cancelable);
	}
	
	/**
	 * Uses the default message with a cancel flag chosen by the caller; both shortcuts end here.
	 */
	public static ProgressConfig forContextCancelable(Context context, boolean cancelable) {
		return ProgressConfig.create(context, "正在发送网络请求", cancelable);
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public String getMessage() {
		return message;
	}

	public Context getContext() {
		return context;
	}
}
