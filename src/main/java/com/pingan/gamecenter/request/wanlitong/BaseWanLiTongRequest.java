/*
 * Shared base for signed requests: it fixes the key and MD5 as the algorithm and carries the
 * resulting signature in the sign parameter, next to an authType of "md5".
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiRequest;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.gamecenter.request.WithSignature.Type;
import com.pingan.jkframe.api.RequestParam;

public abstract class BaseWanLiTongRequest extends ApiRequest implements WithSignature {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String sign;
    
    /**
     * Sent as a plain parameter; it matches getType returning MD5, so changing one without the
     * other makes them disagree.
     */
    @RequestParam
    private String authType = "md5";
    
    @Override
    public String getSignKey() {
	return "YOUR_SIGN_KEY";
    }

    @Override
    public Type getType() {
	return Type.MD5;
    }

    /**
     * Stores the value into the sign parameter; until this is called, sign stays null.
     */
    @Override
    public void setSignature(String signature) {
	this.sign = signature;
    }
}
