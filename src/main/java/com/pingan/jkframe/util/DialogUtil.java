/*
 * Shows alert dialogs titled with the jkframe_app_name string: a one-button message, a
 * confirm/cancel prompt, and a prompt with custom labels whose clicks reach a DialogCallback
 * through the positive and negative listener classes. Each method does nothing if the activity is
 * already finishing.
 */
package com.pingan.jkframe.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.resource.StringId;

/**
 * @ClassName DialogUtil
 * @Description AlertDialog工具类
 * 
 */
public class DialogUtil {

	public static void showMessage(Activity activity, CharSequence message) {
		// With a null listener, the button only dismisses the dialog.
		DialogUtil.showPositiveDialog(activity, message, null);
	}

	public static void showConfirm(final Activity activity, CharSequence message, DialogInterface.OnClickListener listener) {
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity)//
					.setTitle(DrawableResource.getString(activity, StringId.jkframe_app_name))//
					.setMessage(message)//
					.setPositiveButton("确定", listener)//
					.setNegativeButton("取消", null)//
					.show();
		}
	}

	public static void showConfirmWithCallback(final Activity activity, CharSequence message, CharSequence okMsg,
			CharSequence cancelMsg, final DialogCallback callback) {
		if (!activity.isFinishing()) {
			// The callback must be non-null, because both listeners call it without a check.
			new AlertDialog.Builder(activity)//
					.setTitle(DrawableResource.getString(activity, StringId.jkframe_app_name))//
					.setMessage(message)//
					.setPositiveButton(okMsg, new PositiveClickListener(callback))//
					.setNegativeButton(cancelMsg, new NegativeClickListener(callback))//
					.show();
		}
	}

	public static void showPositiveDialog(Activity activity, CharSequence message, DialogInterface.OnClickListener listener) {
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity)//
					.setTitle(DrawableResource.getString(activity, StringId.jkframe_app_name))//
					.setMessage(message)//
					.setPositiveButton("确定", listener)//
					.show();
		}
	}

}
