/*
 * Immutable-by-construction snapshot of one game's download or install state, built only through
 * the static factories because the constructor is private. Each factory sets the status code and
 * package name, plus the single extra field that state needs: progress for downloading,
 * versionCode for installed. Fields a factory does not touch keep their int default of 0, so a
 * failed status reports progress 0 and versionCode 0. The object is Serializable, and toString
 * prints all four fields for logging.
 */
package com.pingan.gamecenter.js;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public class GameStatus implements Serializable  {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 等待。
	 */
	public static final int STATUS_WAITING = -4;

	/**
	 * 失败。
	 */
	public static final int STATUS_FAILED = -3;

	/**
	 * 下载中。
	 */
	public static final int STATUS_DOWNLOADING = -2;

	/**
	 * 已下载。
	 */
	public static final int STATUS_DOWNLOADED = -1;

	/**
	 * 未操作状态。
	 */
	public static final int STATUS_NON = 0;

	/**
	 * 已安装。
	 */
	public static final int STATUS_INSTALLED = 1;

	private String packageName;

	private int versionCode;

	private int status;

	private int progress;

	private GameStatus() {}

	public static GameStatus downloaded(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_DOWNLOADED;
		status.packageName = packageName;
		return status;
	}

	/**
	 * progress is stored as given, with no range check; versionCode stays 0.
	 */
	public static GameStatus downloading(String packageName, int progress) {
		GameStatus status = new GameStatus();
		status.status = STATUS_DOWNLOADING;
		status.packageName = packageName;
		status.progress = progress;
		return status;
	}

	public static GameStatus failed(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_FAILED;
		status.packageName = packageName;
		return status;
	}

	/**
	 * Only this factory records a version code; every other state leaves it at 0.
	 */
	public static GameStatus installed(String packageName, int versionCode) {
		GameStatus status = new GameStatus();
		status.status = STATUS_INSTALLED;
		status.packageName = packageName;
		status.versionCode = versionCode;
		return status;
	}

	public static GameStatus non(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_NON;
		status.packageName = packageName;
		return status;
	}

	public static GameStatus waiting(String packageName) {
		GameStatus status = new GameStatus();
		status.status = STATUS_WAITING;
		status.packageName = packageName;
		return status;
	}

	/**
	 * @return packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return progress
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return versionCode
	 */
	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("status", status).add("packageName", packageName)
				.add("versionCode", versionCode).add("progress", progress)
				.toString();
	}

}
