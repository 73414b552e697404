/*
 * Names the decrypter to use for response data by returning its name.
 */
package com.pingan.jkframe.api;

/**
 * 定义响应数据解密器的名称{@link ResponseDecrypterProvider#getResponseDecrypterName()}
 * 
 */
public interface ResponseDecrypterProvider {

	String getResponseDecrypterName();

}
