/*
 * Enum singleton that handles game packages on the device. It names downloaded APKs by a hash of
 * the package plus the version, starts the download service, checks for and installs a downloaded
 * file, and reads installed versions. It also launches a game with the current user attached.
 * isDownloaded and installGame locate the file through getDownloadedFile, so they share its naming
 * rule and its space check.
 */
package com.pingan.gamecenter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.jkframe.util.CacheDirs;
import com.pingan.jkframe.util.HashUtil;

import java.io.File;
import java.io.Serializable;

public enum GamePackageManager {

	INSTANCE;

	/**
	 * The file is placed in the download directory only when CacheDirs.updateAvailableSpace()
	 * returns true; otherwise a File outside that directory is returned.
	 */
	private File getDownloadedFile(String packageName, int versionCode) {
		File file;
		if (CacheDirs.updateAvailableSpace()) {
			// The directory and name are joined by plain concatenation, so the directory string
			// has to end with a separator.
			String path = GameDownLoadService.getDownloadDir()
					+ getDownloadGameFileName(packageName, versionCode);
			file = new File(path);
		} else {
			file = new File("");
		}
		return file;
	}

	/**
	 * 下载游戏。
	 */
	public void downloadGame(Context context, DownLoadGameInfo downloadGameInfo) {
		// The download runs in GameDownLoadService; DownLoadGameInfo is Serializable so it can
		// travel as this extra.
		Intent intent = new Intent(context, GameDownLoadService.class);
		intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", downloadGameInfo);
		context.startService(intent);
	}

	public String getDownloadGameFileName(String packageName, int versionCode) {
		// For package com.example.game at version 3 the name is md5("com.example.game") +
		// "_3.apk", so each version gets its own file.
		return HashUtil.md5(packageName) + "_" + versionCode + ".apk";
	}

	/**
	 * 游戏版本号。
	 */
	public int getGameVersion(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// Stays -1 when the package is not installed, because NameNotFoundException is swallowed.
		int version = -1;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			version = packageInfo.versionCode;
		} catch (NameNotFoundException e) {}
		return version;
	}

	public boolean installGame(Activity activity, String packageName,
			int versionCode) {
		boolean res = false;

		// The file must match both package name and version code, so an APK saved for another
		// version is not found.
		File file = getDownloadedFile(packageName, versionCode);

		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Starts the system package installer with request code 100; true only means the
			// installer was started, not that installation finished.
			activity.startActivityForResult(intent, 100);
			res = true;
		}

		return res;
	}

	public boolean isDownloaded(String packageName, int versionCode) {
		File file = getDownloadedFile(packageName, versionCode);
		return file.exists();
	}

	/**
	 * Uses the stored user, which may be null when nobody is logged in.
	 */
	public void startGame(Context context, String packageName) {
		startGame(context, packageName,
				GameUserManager.INSTANCE.getUser());
	}

	public void startGame(Context context, String packageName, GameUser gameUser) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package has no launchable activity, and
		// then nothing happens.
		if (intent != null) {
			intent.putExtra("OBJ_GAME_USER", gameUser);
			context.startActivity(intent);
		}
	}

	/**
	 * Download request passed to the download service in an intent; all fields are final and set
	 * once.
	 */
	public static class DownLoadGameInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public final int versionCode;

		public final String packageName;

		public final String gameName;

		public final String downloadUrl;

		public DownLoadGameInfo(String packageName,
				int versionCode, String gameName, String downloadUrl) {
			super();
			this.versionCode = versionCode;
			this.packageName = packageName;
			this.gameName = gameName;
			this.downloadUrl = downloadUrl;
		}

	}

}
