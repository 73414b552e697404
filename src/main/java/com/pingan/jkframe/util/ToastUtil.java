/*
 * Shows toasts but drops a repeat of the last message within one second; the last message and its
 * time are static and shared by all callers.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * @ClassName ToastUtil
 * @Description toast的工具类
 * 
 */
public class ToastUtil {
	private static long lastShowTime = -1; 
	private static String lastMessage; 
	/**
	 * 显示toast
	 */
	public static void showToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT); 
	}
	
	/**
	 * 显示toast
	 */
	public static void showToast(Context context, String message,
			int duration) {
		if (null != message) {
			long now = SystemClock.uptimeMillis();
			// "A" at 0 ms shows, "A" again at 500 ms is dropped, and "A" at 1200 ms shows; a
			// different message always shows.
			if (!message.equals(lastMessage) || (now - lastShowTime) >= 1000) { // 判断同样的toast一秒钟之内是否已经显示
				Toast.makeText(context, message, duration).show(); 
				lastMessage = message; 
				lastShowTime = now; 
			}
		}
	}
}
