/*
 * Stand-in for the Alipay payment SDK (its class com.alipay.sdk.app.PayTask), which no registry serves.
 * It takes no money: every pay call answers resultStatus 6001 (user cancelled) unless a test's own call
 * to setTestResultStatus switched the answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile String testResultStatus = "6001";

	/**
	 * The activity is ignored, where the Alipay SDK's PayTask uses it to show its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	/** Only tests call this: the resultStatus that the following pay calls answer ("9000" is paid, "6001" resets). */
	public static void setTestResultStatus(String resultStatus) {
		testResultStatus = resultStatus;
	}

	/** Answers in the SDK's form resultStatus={..};memo={..};result={..}. Like the SDK, call it off the main thread. */
	public String pay(String orderInfo, boolean showLoading) {
		// No Alipay screen opens and showLoading is ignored: the answer comes at once from
		// testResultStatus, where the SDK blocks until the user pays or leaves; any status other
		// than 9000 and 6001 gets the memo 支付失败.
		String status = testResultStatus;
		boolean paid = "9000".equals(status);
		String memo = paid ? "" : "6001".equals(status) ? "用户中途取消" : "支付失败";
		return "resultStatus={" + status + "};memo={" + memo + "};result={"
				+ (paid ? orderInfo + "&success=\"true\"" : "") + "}";
	}
}
