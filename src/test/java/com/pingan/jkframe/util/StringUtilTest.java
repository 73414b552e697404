/*
 * Pins down StringUtil's password strength codes, the conversion between integer hundredths and
 * yuan strings, and phone-number checks, using sample inputs.
 */
package com.pingan.jkframe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.jkframe.util.StringUtil.PasswordReturnCode;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void passwordRules() {
		String user = "13800138000";
		// The user name matters only for ERROR_SAME_AS_USERNAME. Further down, "ab138001" is
		// refused because it contains "138001", the start of the user name. With user "abc",
		// "abc135xyz" still passes even though it contains the whole name.
		assertEquals(PasswordReturnCode.OK, StringUtil.checkPasswordStrength(user, "abc135xyz"));
		assertEquals(PasswordReturnCode.ERROR_INVALID_FORMAT, StringUtil.checkPasswordStrength(user, "ab1"));
		assertEquals(PasswordReturnCode.ERROR_INVALID_FORMAT, StringUtil.checkPasswordStrength(user, "abc_1357"));
		// An ascending digit run such as "4567" gives ERROR_ORDER. A single repeated digit ("777")
		// or a repeated group of two or three digits ("1313", "580580") gives ERROR_REPEAT.
		assertEquals(PasswordReturnCode.ERROR_ORDER, StringUtil.checkPasswordStrength(user, "ab4567cd"));
		assertEquals(PasswordReturnCode.ERROR_REPEAT, StringUtil.checkPasswordStrength(user, "ab777cd"));
		assertEquals(PasswordReturnCode.ERROR_REPEAT, StringUtil.checkPasswordStrength(user, "x131313y"));
		assertEquals(PasswordReturnCode.ERROR_REPEAT, StringUtil.checkPasswordStrength(user, "x580580y"));
		assertEquals(PasswordReturnCode.ERROR_SAME_AS_USERNAME, StringUtil.checkPasswordStrength(user, "ab138001"));
		assertEquals(PasswordReturnCode.OK, StringUtil.checkPasswordStrength("abc", "abc135xyz"));
	}

	@Test
	public void moneyAndPhoneRules() {
		assertEquals("12.05", StringUtil.formatYuan(1205));
		assertEquals("0.07", StringUtil.formatYuan(7));
		assertEquals(1205, StringUtil.parseYuan("12.05"));
		// One decimal digit is scaled, so "12.5" gives 1250. No decimal part gives "3" → 300. More
		// than one point throws IllegalArgumentException.
		assertEquals(1250, StringUtil.parseYuan("12.5"));
		assertEquals(300, StringUtil.parseYuan("3"));
		try {
			StringUtil.parseYuan("1.2.3");
			throw new AssertionError();
		} catch (IllegalArgumentException expected) {
		}
		assertTrue(StringUtil.isPhoneNumber("13800138000"));
		// An accepted number has 11 digits and starts with 1. A leading 2 or ten digits fails.
		assertFalse(StringUtil.isPhoneNumber("23800138000"));
		assertFalse(StringUtil.isPhoneNumber("1380013800"));
	}
}
