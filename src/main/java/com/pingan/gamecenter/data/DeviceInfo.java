/*
 * An immutable snapshot of device and app details: every field is public and final and is set once
 * by the constructor, so a changed value needs a new instance.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * 设备与应用信息，页面通过 getDeviceInfo 取得其JSON。
 */
public class DeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String deviceId;
	public final String subscriberId;
	public final String androidVersion;
	public final int screenWidth;
	public final int screenHeight;
	public final String versionName;
	public final int versionCode;
	public final String packageName;
	public final String channelId;

	/**
	 * Stores the arguments in declaration order with no checks, so null strings and zero sizes
	 * pass straight through to the fields.
	 */
	public DeviceInfo(String deviceId, String subscriberId, String androidVersion, int screenWidth,
			int screenHeight, String versionName, int versionCode, String packageName, String channelId) {
		this.deviceId = deviceId;
		this.subscriberId = subscriberId;
		this.androidVersion = androidVersion;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.packageName = packageName;
		this.channelId = channelId;
	}
}
