/*
 * Declares one static native method that maps a string to a string.
 */
package com.pingan.jkframe.androidpay;

/**
 * PK解码
 */
public class PKDecoder {

	public native static String pkDecoded(String key);
}
