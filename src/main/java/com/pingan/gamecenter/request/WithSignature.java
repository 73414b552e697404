/*
 * Lets a request expose the key and digest type used to sign it and take the computed signature
 * back.
 */
package com.pingan.gamecenter.request;

public interface WithSignature {
    
    // 签名加密方式
    enum Type {
	MD5,
	SHA1
    }
    
    /**
     * 签名所需的key。
     */
    String getSignKey();
    
    /**
     * 请求的签名加密方式
     */
    Type getType();
    
    /**
     * 给请求设置签名值
     */
    void setSignature(String signature);
    
}
