/*
 * Supplies the Alipay merchant settings through the AliPayConfig interface: the partner ID, the
 * seller account, the RSA signing key and the URL that receives payment notifications.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.alipay.AliPayConfig;

/**
 * 正式环境的支付宝商户配置。这里只有占位值，不是真实的商户号和密钥：上线前换成商户自己的。
 */
public class GameAliPayConfig implements AliPayConfig {

	@Override
	public String getPartner() {
		return "2088000000000000";
	}

	@Override
	public String getSeller() {
		return "seller@example.com";
	}

	@Override
	public String getRsaPrivateKey() {
		return "YOUR_RSA_PRIVATE_KEY";
	}

	@Override
	public String getNotifyUrl() {
		return "https://pay.example.com/alipay/notify";
	}
}
