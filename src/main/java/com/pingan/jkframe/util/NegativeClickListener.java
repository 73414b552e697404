/*
 * Adapts a dialog's cancel button to DialogCallback by calling onNegative on each click, whatever
 * the dialog or button index.
 */
package com.pingan.jkframe.util;

import android.content.DialogInterface;

/**
 * @ClassName NegativeClickListener
 * @Description 取消按钮点击时通知回调
 * 
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

	// 弹出框回馈
	final DialogCallback callback;

	NegativeClickListener(DialogCallback mCallback) {
		callback = mCallback;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The callback is used without a null check, so it must be set.
		callback.onNegative();
	}

}
