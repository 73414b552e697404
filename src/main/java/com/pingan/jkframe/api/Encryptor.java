/*
 * Supplies a key and encrypts one string value for request data.
 */
package com.pingan.jkframe.api;

/**
 * 请求数据加密接口
 * 
 */
public interface Encryptor {
	
	String getKey();
	
	String encrypt(String value);

}
