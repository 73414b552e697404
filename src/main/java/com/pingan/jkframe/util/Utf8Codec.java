/*
 * Converts between strings and UTF-8 bytes, mapping null or empty input to null in both
 * directions.
 */
package com.pingan.jkframe.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Utf8Codec {
	
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static final String bytesToString(byte[] data) {
        if (null == data || 0 == data.length) {
            return null;
        }
        String string = null;
        try {
            string = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            string = new String(data);
        }
        return string;
    }

    public static final byte[] stringToBytes(String string) {
        // An empty string gives null, not an empty array.
        if (StringUtil.isEmpty(string)) {
            return null;
        }
        byte[] data = null;
        try {
            data = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            data = string.getBytes();
        }
        return data;
    }
}
