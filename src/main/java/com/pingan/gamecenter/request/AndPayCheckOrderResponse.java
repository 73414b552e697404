/*
 * Filled by JSON parsing and read through getters; developerPayload stays null when the server
 * omits it.
 */
package com.pingan.gamecenter.request;

/**
 * 谷歌支付下单前的订单校验结果，成功时带购买所用的 developerPayload。
 */
public class AndPayCheckOrderResponse {

    private boolean success;
    private String developerPayload;

    public boolean isSuccess() {
	return success;
    }

    public String getDeveloperPayload() {
	return developerPayload;
    }
}
