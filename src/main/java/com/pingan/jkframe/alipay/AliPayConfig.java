package com.pingan.jkframe.alipay;

/**
 * 支付宝商户配置，{@link AliPayClient} 拼订单串和签名时读取。
 */
public interface AliPayConfig {

	/** 合作者身份ID（2088开头的16位数字） */
	String getPartner();

	/** 收款支付宝账号 */
	String getSeller();

	/** 商户RSA私钥，PKCS8格式再Base64编码 */
	String getRsaPrivateKey();

	/** 支付宝服务器异步通知支付结果的地址 */
	String getNotifyUrl();
}
