/*
 * Sends error, info and warning messages to the Android log under one shared tag.
 */
package com.pingan.jkframe.util;

import android.util.Log;

/**
 * @ClassName Logger
 * @Description 日志打印类
 * 
 */
public class Logger {
	
	/** tag */
	private final static String TAG = "[ jinke-frame ]";

	/**
	 * 打印错误日志
	 */
	public static void error(String message) {
		// A null throwable logs the message without a stack trace.
		error(message, null);
	}
	
	/**
	 * 打印错误日志
	 */
	public static void error(String message, Throwable extra) {
		Log.e(TAG, message, extra);
	}
	
	/**
	 * 打印普通日志
	 */
	public static void info(String message) {
		Log.i(TAG, message);
	}
	
	/**
	 * 打印警告日志
	 */
	public static void warn(String message) {
		Log.w(TAG, message);
	}

}
