/*
 * Validates phone numbers and password strength with precompiled regular expressions, and converts
 * money between fen held in a long and yuan strings. checkPasswordStrength runs its checks in a
 * fixed order and returns the first failing code; each code carries a user-facing message.
 */
package com.pingan.jkframe.util;

import com.google.common.base.Preconditions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName StringUtil
 * @Description 字符串工具类
 * 
 */
public class StringUtil {
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
	/**
	 * matches() needs the whole string to fit, so this means a 1 followed by exactly ten digits,
	 * eleven in all.
	 */
	private static final Pattern PHONE_PATTERN = Pattern
			.compile("^[1][\\d]{10}");

	private static final Pattern PASSWORD_PATTERN = Pattern
			.compile("^[a-zA-Z0-9]{6,16}$");
	/**
	 * Three equal digits in a row, such as "111".
	 */
	private static final Pattern SINGLE_DIGIT_REPEAT_PATTERN = Pattern
			.compile("^.*([0-9])\\1\\1.*$");
	/**
	 * A two-digit group three times in a row, such as "121212".
	 */
	private static final Pattern DOUBLE_DIGIT_REPEAT_PATTERN = Pattern
			.compile("^.*([0-9]{2})\\1\\1.*$");
	/**
	 * A three-digit group twice in a row, such as "385385".
	 */
	private static final Pattern TRIPLE_DIGIT_REPEAT_PATTERN = Pattern
			.compile("^.*([0-9]{3})\\1.*$");
	/**
	 * Four ascending or descending consecutive digits anywhere in the string, such as "a12345".
	 */
	private static final Pattern SEQUENTIAL_PATTERN = Pattern
			.compile("^.*(0123|1234|2345|3456|4567|5678|6789|9876|8765|7654|6543|5432|4321|3210)+.*$");

	/**
	 * 密码校验结果
	 */
	public enum PasswordReturnCode {

		OK("密码合法"), ERROR_INVALID_FORMAT("密码应该由数字或字母组成的6到16位字符"), ERROR_REPEAT(
				"密码包含重复数字"), ERROR_ORDER("密码包含连续数字"), ERROR_SAME_AS_USERNAME(
				"密码不能与用户名相似");

		private String message; // 返回码对应的描述

		private PasswordReturnCode(String _message) {
			message = _message;
		}

		public String getMessage() {
			return message;
		}
	}

	/**
	 * 验证密码强度
	 */
	public static PasswordReturnCode checkPasswordStrength(String name,
			String value) {
		// A null name or password throws NullPointerException instead of returning a code.
		Preconditions.checkNotNull(name);
		Preconditions.checkNotNull(value);

		// 1. 密码只能是6-16位数字或字符
		boolean validateOK = PASSWORD_PATTERN.matcher(value).matches();
		if (!validateOK) {
			return PasswordReturnCode.ERROR_INVALID_FORMAT;
		}

		// 2. 密码不能是连续数字
		Matcher matcher = SEQUENTIAL_PATTERN.matcher(value);
		// Order decides which code comes back: "1234" fails the format check for being short, and
		// "a1234444" is reported as ORDER rather than REPEAT.
		if (matcher.matches()) {
			return PasswordReturnCode.ERROR_ORDER;
		}

		// 3. 重复数字，检查1-3位重复
		matcher = SINGLE_DIGIT_REPEAT_PATTERN.matcher(value);
		if (matcher.matches()) {
			return PasswordReturnCode.ERROR_REPEAT;
		}
		matcher = DOUBLE_DIGIT_REPEAT_PATTERN.matcher(value);
		if (matcher.matches()) {
			return PasswordReturnCode.ERROR_REPEAT;
		}
		matcher = TRIPLE_DIGIT_REPEAT_PATTERN.matcher(value);
		if (matcher.matches()) {
			return PasswordReturnCode.ERROR_REPEAT;
		}

		// 4. 密码和账号不能有连续六位相同
		boolean similar = name.length() >= 6 && (value.indexOf(name.substring(0, 6)) != -1
				|| value.indexOf(name.substring(name.length() - 6)) != -1);
		// Compares the first and last six characters of name with the password. A name shorter
		// than six characters has no six in a row to share.
		if (similar) {
			// For the name "abcdefgh12", the checked parts are "abcdef" and "efgh12", so the
			// password "xefgh12" is rejected here.
			return PasswordReturnCode.ERROR_SAME_AS_USERNAME;
		}
		return PasswordReturnCode.OK;
	}

	/**
	 * 转换分为单位值为元
	 */
	public static String formatYuan(long amount) {
		// E.g. 1205 fen gives "12.05", 7 gives "0.07" and -1205 gives "-12.05".
		String sign = amount < 0 ? "-" : "";
		// Java division and remainder truncate toward zero, so both parts share the input's sign;
		// taking absolute values lets the sign appear once, which keeps "-0.05" for -5.
		long yuan = Math.abs(amount / 100);
		long fen = Math.abs(amount % 100);
		if (fen < 10) {
			return sign + yuan + ".0" + fen;
		}
		return sign + yuan + "." + fen;
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// A string of only whitespace is not empty.
		return (null == str || 0 == str.length());
	}

	/**
	 * 判断是否是 手机号码
	 */
	public static boolean isPhoneNumber(String phone) {
		return PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * 解析元为单位值为分
	 */
	public static long parseYuan(String yuanStr) {
		// At most one dot is allowed. "12.05" splits into 12 and 05, giving 1205; "12.5" gives 1250.
		// Digits past the second decimal place are dropped.
		String[] strings = yuanStr.split("\\.");
		// A trailing dot, as in "12.", leaves one part after split and gives 1200; non-numeric
		// parts throw NumberFormatException from Long.valueOf.
		if (2 < strings.length) {
			throw new IllegalArgumentException("invalid yuanString:" + yuanStr);
		}
		long yuan = Long.valueOf(strings[0]);
		long fen = (2 == strings.length ? Long.valueOf((strings[1] + "0").substring(0, 2)) : 0);
		return yuan * 100 + fen;
	}

}
