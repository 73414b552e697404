/*
 * Passed to AndPayHelper.startSetup; a success result means the other billing calls can run.
 */
package com.pingan.jkframe.androidpay;

/**
 * 内购初始化（连接结算服务）完成的回调，在主线程调用。
 */
public interface SetupListener {

	void onAndPaySetupFinished(AndPayResult result);
}
