/*
 * Config values are read each time an order is built or signed, so a changed AliPayConfig takes
 * effect on the next call. The string from buildOrderInfo is the exact content that sign covers.
 * Each pay call starts its own thread, which waits inside PayTask.pay until the SDK returns.
 */
package com.pingan.jkframe.alipay;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.pingan.jkframe.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝客户端：按商户配置拼订单串，用商户RSA私钥签名，在后台线程调起支付宝SDK，
 * 结果回到主线程交给 {@link PayCallback}。
 */
public class AliPayClient {

	/**
	 * This is the only status that counts as success; any other value, including the empty string
	 * valueOf returns when the status is missing, goes to onFailure.
	 */
	private static final String RESULT_SUCCESS = "9000";

	private final AliPayConfig config;
	/**
	 * The handler is bound to the main looper, so callbacks run on the main thread whichever
	 * thread calls pay.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AliPayClient(AliPayConfig config) {
		this.config = config;
	}

	/**
	 * 拼出支付宝SDK要的订单串：key="value"，以&amp;连接。
	 *
	 * @param price 金额，单位元，如 "0.01"
	 * @param orderId 商户订单号
	 */
	public String buildOrderInfo(String subject, String body, String price, String orderId) {
		// pay appends sign and sign_type after this string, so the order must reach pay unchanged
		// for the signature to match it.
		return "partner=\"" + config.getPartner() + "\""
				+ "&seller_id=\"" + config.getSeller() + "\""
				+ "&out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + config.getNotifyUrl() + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * 签名后在后台线程调起支付宝支付。配置里的私钥无法解析（如占位值）时不签名，原样发送订单串。
	 * 结果码 9000 回调 onSuccess，其余回调 onFailure，都在主线程。
	 */
	public void pay(String orderInfo, final PayCallback callback) {
		String sign = sign(orderInfo);
		// With a signature the info becomes the order string followed by &sign="..." and
		// &sign_type="RSA".
		final String payInfo = sign == null ? orderInfo
				: orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the user finishes in the SDK, which is why this runs on
				// its own thread and uses the callback's activity.
				String result = new PayTask(callback.activity).pay(payInfo, true);
				// Status and memo are pulled out here, so only these two strings are passed to the
				// main thread.
				final String status = valueOf(result, "resultStatus");
				final String memo = valueOf(result, "memo");
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (RESULT_SUCCESS.equals(status)) {
							callback.onSuccess();
						} else {
							callback.onFailure(status, memo);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * SHA1WithRSA 签名，Base64 后再 URL 编码；私钥无法解析时返回 null。
	 */
	private String sign(String content) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(config.getRsaPrivateKey(), Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			// A malformed key throws InvalidKeySpecException, which is a GeneralSecurityException,
			// and an invalid Base64 string throws IllegalArgumentException; both are caught below.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 on one line, and URL encoding turns '+', '/' and '=' into
			// %2B, %2F and %3D so the signature fits inside the quoted order string.
			return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
			Logger.warn("alipay order not signed: " + e);
			return null;
		}
	}

	/**
	 * 从 resultStatus={..};memo={..};result={..} 中取出一项的值，没有时返回空串。
	 */
	private static String valueOf(String result, String key) {
		// Example: for "resultStatus={6001};memo={cancel};result={}" and key "memo", group 1 is
		// "cancel"; a null result is treated as empty.
		Matcher matcher = Pattern.compile(key + "=\\{([^}]*)\\}").matcher(result == null ? "" : result);
		return matcher.find() ? matcher.group(1) : "";
	}
}
