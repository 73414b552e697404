/*
 * Checks DeviceInfoUtil's GMT offset text, its two string helpers and the reported app version.
 * The offset tests switch the JVM's default time zone, and an @After hook always restores the zone
 * saved when the test object was made.
 */
package com.pingan.gamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

	/**
	 * The default zone is global to the JVM, so it is captured here and put back after each test.
	 */
	private final TimeZone saved = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(saved);
	}

	private static String gmtOffsetIn(String zone) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		return DeviceInfoUtil.getGmtOffset();
	}

	@Test
	public void gmtOffsetIsTheRawOffsetWithSignHoursAndMinutes() {
		// Raw offsets ignore daylight saving, so the St. John's case stays "GMT-03:30" on any
		// date, and the 45-minute zone checks the minute part.
		assertEquals("GMT+08:00", gmtOffsetIn("Asia/Shanghai"));
		assertEquals("GMT+05:45", gmtOffsetIn("Asia/Kathmandu"));
		assertEquals("GMT-03:30", gmtOffsetIn("America/St_Johns"));
	}

	@Test
	public void stringHelpers() {
		assertEquals("c", DeviceInfoUtil.lastSegment("http://host/games/cde.html", "/"));
		// A null input returns null instead of throwing.
		assertNull(DeviceInfoUtil.lastSegment(null, "/"));

		// only one character goes, at the place where str2 first starts
		assertEquals("a-xc", DeviceInfoUtil.removeChar("a-bxc", "bx"));
		// An empty str2, or one not found in the string, leaves the input unchanged.
		assertEquals("abc", DeviceInfoUtil.removeChar("abc", ""));
		assertEquals("abc", DeviceInfoUtil.removeChar("abc", "x"));
	}

	@Test
	public void appVersionIsTheManifestsVersionName() {
		// Under Robolectric, the manifest's versionName is "1.0".
		assertEquals("1.0", DeviceInfoUtil.getAppVersion(RuntimeEnvironment.getApplication()));
	}
}
