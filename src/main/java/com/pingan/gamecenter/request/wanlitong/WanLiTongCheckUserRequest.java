/*
 * Signed request that looks up a user by id and id type. From outside it can only be built through
 * phoneNumber, which fixes the type to "mobile". The reply is parsed as
 * WanLiTongCheckUserResponse.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.google.common.base.MoreObjects;
import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

public class WanLiTongCheckUserRequest extends BaseWanLiTongRequest {

    private static final long serialVersionUID = 1L;
    
    @RequestParam(name = "id")
    private String id;
    
    @RequestParam(name = "type")
    private String idType;
    
    /**
     * Example: phoneNumber("123") yields id "123" and type "mobile"; the number is not validated.
     */
    public static WanLiTongCheckUserRequest phoneNumber(String number) {
	WanLiTongCheckUserRequest request = new WanLiTongCheckUserRequest();
	request.id = number;
	request.idType = "mobile";
	return request;
    }
    
    @Override
    public Class<? extends Response> getResponseClass() {
	return WanLiTongCheckUserResponse.class;
    }
    
    @Override
    public String toString() {
	// Prints only id and idType, so the sign value stays out of the output.
	return MoreObjects.toStringHelper(this).add("id", id).add("idType", idType).toString();
    }
}
