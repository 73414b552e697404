/*
 * Signed request that sends a phone number with sendType fixed to "SMSCode"; the reply is parsed
 * as WanLiTongRegistrationSmsResponse.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

public class WanLiTongRegistrationSmsRequest extends BaseWanLiTongRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam(name = "phoneNum")
    private String phoneNumber;

    @RequestParam(name = "sendType")
    private String sendType;

    /**
     * This package-private constructor leaves both parameters null.
     */
    WanLiTongRegistrationSmsRequest() {

    }

    public WanLiTongRegistrationSmsRequest(String phoneNumber) {
	this.phoneNumber = phoneNumber;
	this.sendType = "SMSCode";
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return WanLiTongRegistrationSmsResponse.class;
    }
}
