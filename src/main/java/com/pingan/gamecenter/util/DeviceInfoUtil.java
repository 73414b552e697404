/*
 * Static helpers that read device and app facts (time zone offset, SIM country, locale, app
 * version) and do small string operations on URLs and paths. getGmtOffset passes the default
 * zone's raw offset to formatGmtOffset, which uses appendNumber to write zero-padded hours and
 * minutes. None of the methods keep state between calls.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoUtil {

	/**
	 * 获取GMT offset
	 */
	public static String getGmtOffset() {
		// The raw offset excludes daylight saving. Example: 28800000 ms gives "GMT+08:00".
		TimeZone tz = TimeZone.getDefault();
		int offset = tz.getRawOffset();
		// With both flags on, formatGmtOffset produces the full "GMT+hh:mm" form.
		boolean colon=true;
		boolean gmt=true;
		return formatGmtOffset(gmt, colon, offset);
	}

    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getSimCountryIso();
        // The ISO code comes back lowercase, such as "cn", and is returned as "CN".
        return countryCode.toUpperCase();
    }

    /**
     * 按regex拆分后，取最后一段的首个字符
     */
    public static String lastSegment(String urlPath, String regex) {
        // Precondition: the last segment after splitting is non-empty, or substring(0, 1) throws.
        // A null urlPath returns null.
        String ret = null;
        if (urlPath != null) {
            String[] strs = urlPath.split(regex);
            // Example: "/games/list/abc" split on "/" gives ["", "games", "list", "abc"], so the
            // result is "a"; split drops trailing empty strings, so "/games/" gives "g".
            ret = strs[strs.length - 1].toString().substring(0, 1);
        }
        return ret;
    }

	private static String formatGmtOffset(boolean gmt, boolean colon, int offsetMillis) {
		// Example: -12600000 ms becomes -210 minutes, then sign '-', 3 hours, 30 minutes, giving
		// "-03:30".
		int offsetMinutes = offsetMillis / 60000;
		char sign = '+';
		// The sign is taken off first so that the division and modulo below work on a non-negative
		// value.
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		// Nine chars fits "GMT+hh:mm".
		StringBuilder builder = new StringBuilder(9);
		if (gmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		// Hours are whole minutes divided by 60 and minutes the remainder: 330 minutes gives "05"
		// and "30", so the result is "+05:30".
		appendNumber(builder, 2, offsetMinutes / 60);
		if (colon) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}

	/**
	 * Left-pads with zeros to count digits. Longer values are appended whole.
	 */
	private static void appendNumber(StringBuilder builder, int count, int value) {
		String string = Integer.toString(value);
		// With count 2, the value 5 gets one leading zero and becomes "05"; for 123 the loop does
		// not run.
		for (int i = 0; i < count - string.length(); i++) {
			builder.append('0');
		}
		builder.append(string);
	}

	/**
	 * Locale.toString gives forms such as "zh_CN", or just "en" when the locale has no country.
	 */
	public static String getLocaleString() {
		return Locale.getDefault().toString();
	}

	/**
	 * Returns null when the package info lookup fails.
	 */
	public static String getAppVersion(Context context) {

		String appVersion = null;
		try {
			String packageName = context.getPackageName();

			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);

			appVersion = info.versionName;
		} catch (Exception ignore) {
		}
		return appVersion;
	}

    /**
     * 去掉str1中str2首次出现位置上的一个字符，str1中没有str2时原样返回
     */
    public static String removeChar(String str1, String str2) {
        // The empty check matters because every string contains "", which would otherwise remove
        // the first character.
        if (!"".equals(str2) && str1.contains(str2)) {
            int position = str1.indexOf(str2);
            // Only the single character at the match is cut: removeChar("abc", "bc") finds
            // position 1 and returns "ac", and removeChar("a-b-c", "-") returns "ab-c".
            str1 = str1.substring(0, position) + str1.substring(position + 1);
        }
        return str1;
    }


    /**
     * 取URL查询串中参数name的值，没有该参数时返回null。
     */
    public static String getParamValue(String url, String name) {
        int query = url.indexOf('?');
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("[&#]")) {
                // Matching on name plus "=" keeps "ab=3" from matching name "b"; the first
                // matching pair wins, and "b=" returns "".
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
