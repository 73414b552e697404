/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA-1 and returns the digest as lowercase hex: 32
 * characters for MD5, 40 for SHA-1.
 */
package com.pingan.jkframe.util;

import java.security.MessageDigest;

/**
 * @ClassName HashUtil
 * @Description Hash工具，提供MD5、SHA1散列算法
 * 
 */
public class HashUtil {
	/**
	 * HASH 算法 md5，失败时返回原字符串
	 */
	public static String md5(String src) {
		try {
			MessageDigest AlgorithmObject = MessageDigest.getInstance("MD5");
			byte SrcArray[] = src.getBytes("UTF-8");
			byte ResultArray[] = AlgorithmObject.digest(SrcArray);

			StringBuffer HexValue = new StringBuffer();
			for (int i = 0; i < ResultArray.length; i++) {
				// Masking turns the signed byte into 0-255, so -1 becomes 255, written "ff".
				int val = ResultArray[i] & 0xff;
				// Pads single hex digits, so 0x0a gives "0a" and every byte takes two characters.
				if (val < 16) {
					HexValue.append("0");
				}
				HexValue.append(Integer.toHexString(val));
			}
			return HexValue.toString();
		} catch (Exception e) {
			// On any failure, including a null input, the input is returned unchanged.
			return src;
		}
	}

	/**
	 * HASH 算法 sha1，失败时返回原字符串
	 */
	public static String sha1(String src) {
		try {
			MessageDigest AlgorithmObject = MessageDigest.getInstance("SHA1");
			byte SrcArray[] = src.getBytes("UTF-8");
			byte ResultArray[] = AlgorithmObject.digest(SrcArray);

			StringBuffer HexValue = new StringBuffer();
			for (int i = 0; i < ResultArray.length; i++) {
				int val = ResultArray[i] & 0xff;
				if (val < 16) {
					HexValue.append("0");
				}
				HexValue.append(Integer.toHexString(val));
			}
			return HexValue.toString();
		} catch (Exception e) {
			return src;
		}
	}

}
