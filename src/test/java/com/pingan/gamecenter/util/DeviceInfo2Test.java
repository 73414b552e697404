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
public class DeviceInfo2Test {

	private final TimeZone saved = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(saved);
	}

	private static String gmtOffsetIn(String zone) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		return DeviceInfo2.getGmtOffset();
	}

	@Test
	public void gmtOffsetIsTheRawOffsetWithSignHoursAndMinutes() {
		assertEquals("GMT+08:00", gmtOffsetIn("Asia/Shanghai"));
		assertEquals("GMT+05:45", gmtOffsetIn("Asia/Kathmandu"));
		assertEquals("GMT-03:30", gmtOffsetIn("America/St_Johns"));
	}

	@Test
	public void stringHelpers() {
		assertEquals("c", DeviceInfo2.lastSegment("http://host/games/cde.html", "/"));
		assertNull(DeviceInfo2.lastSegment(null, "/"));

		// only one character goes, at the place where str2 first starts
		assertEquals("a-xc", DeviceInfo2.removeChar("a-bxc", "bx"));
		assertEquals("abc", DeviceInfo2.removeChar("abc", ""));
		assertEquals("abc", DeviceInfo2.removeChar("abc", "x"));
	}

	@Test
	public void appVersionIsTheManifestsVersionName() {
		assertEquals("1.0", DeviceInfo2.getAppVersion(RuntimeEnvironment.getApplication()));
	}
}
