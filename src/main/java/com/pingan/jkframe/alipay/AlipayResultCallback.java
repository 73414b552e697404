/*
 * Supplies the failure half of PayCallback, so a subclass only implements onSuccess; a failure
 * with an empty message shows nothing.
 */
package com.pingan.jkframe.alipay;

import android.app.Activity;

import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 只处理支付成功的回调：失败时用 toast 提示支付宝给出的说明。
 */
public abstract class AlipayResultCallback extends PayCallback {

	public AlipayResultCallback(Activity activity) {
		super(activity);
	}

	@Override
	public void onFailure(String code, String msg) {
		if (!StringUtil.isEmpty(msg)) {
			ToastUtil.showToast(activity, msg);
		}
	}
}
