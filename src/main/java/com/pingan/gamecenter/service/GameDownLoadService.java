/*
 * An Android service that takes download requests from start intents carrying a serialized
 * DownLoadGameInfo, drops duplicates by package name, and runs each request as a DownloadTask on a
 * three-thread pool. The progress of each package is kept in a static concurrent map and broadcast
 * as ACTION_GAME_DOWNLOAD intents. Static accessors let other components read that state without
 * binding to the service.
 */
package com.pingan.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.gamecenter.tracking.AnalyticsTracker;
import com.pingan.jkframe.util.CacheDirs;
import com.pingan.jkframe.util.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameDownLoadService extends Service {

	/**
	 * At most three downloads run at once, and further tasks wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Holds the last reported progress of a package only while its download is active.
	 * finishDownload removes the entry, so getDownloadProgress then reports -1 again.
	 */
	private static Map<String, Integer> downloadProgress = Maps.newConcurrentMap();

	/**
	 * Packages accepted by onStartCommand whose task has not started yet. DownloadTask removes its
	 * entry when it begins.
	 */
	static Set<String> downloadingPackages = Sets.newConcurrentHashSet();

	/**
	 * -1未下载，1开始下载，1-99下载进度 100下载完成 -2下载出错
	 */
	public static int getDownloadProgress(String packageName) {
		Integer progress = downloadProgress.get(packageName);
		return progress != null ? progress : -1;
	}

	/**
	 * Returns the cache directory with "download/" appended, or null when there is none. The
	 * result ends in a slash, so callers append file names directly.
	 */
	public static String getDownloadDir() {
		String path = CacheDirs.getCacheDir();
		if (path != null) {
			path += "download/";
		}
		return path;
	}

	private void broadcastDownloadStart(DownLoadGameInfo gameInfo) {
		Intent intent = new Intent(BroadcastActions.ACTION_GAME_DOWNLOAD);
		intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", gameInfo);
		// -1 marks the request as queued, which is the same value getDownloadProgress returns for
		// an unknown package.
		intent.putExtra("INT_GAME_DOWNLOAD_PROGRESS", -1);
		sendBroadcast(intent);
	}

	void updateProgress(DownLoadGameInfo gameInfo, int progress) {
		downloadProgress.put(gameInfo.packageName, progress);
		Intent intent = new Intent(BroadcastActions.ACTION_GAME_DOWNLOAD);
		intent.putExtra("OBJ_GAME_DOWNLOAD_INFO", gameInfo);
		intent.putExtra("INT_GAME_DOWNLOAD_PROGRESS", progress);
		// Only the completion broadcast carries the APK path, built the same way DownloadTask
		// names its final file.
		if (progress == 100) {
			intent.putExtra("STRING_APKFILE_PATH", getDownloadDir() + GamePackageManager.INSTANCE
					.getDownloadGameFileName(gameInfo.packageName, gameInfo.versionCode));
		}
		sendBroadcast(intent);
	}

	/**
	 * Success broadcasts 100 with the file path and failure broadcasts -2. The map entry is
	 * removed after the broadcast, so a later request for the same package passes the duplicate
	 * check.
	 */
	void finishDownload(DownLoadGameInfo gameInfo, boolean success) {
		if (success) {
			updateProgress(gameInfo, 100);
			AnalyticsTracker.trackEvent("游戏下载完成", gameInfo.gameName + "(" + gameInfo.packageName + ")");
		}
		else {
			updateProgress(gameInfo, -2);
		}
		downloadProgress.remove(gameInfo.packageName);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null) {
			// 存储不可用或可用空间不足时不下载
			if (!CacheDirs.updateAvailableSpace() || CacheDirs.getAvailableSpace() < 10240) {
				return super.onStartCommand(intent, flags, startId);
			}

			DownLoadGameInfo gameInfo = (DownLoadGameInfo) intent.getExtras().getSerializable("OBJ_GAME_DOWNLOAD_INFO");
			String packageName = gameInfo != null ? gameInfo.packageName : null;
			// A request is ignored while its package is queued or has recorded progress, so
			// repeated start intents do not run parallel downloads of the same file.
			if (gameInfo != null && !downloadingPackages.contains(packageName)
					&& !downloadProgress.containsKey(packageName)) {
				Logger.info("start download:" + gameInfo.downloadUrl);
				AnalyticsTracker.trackEvent("点击游戏下载", gameInfo.gameName + "(" + gameInfo.packageName + ")");
				// The package is marked before execute, so a second intent arriving before the
				// task starts is rejected.
				downloadingPackages.add(packageName);
				broadcastDownloadStart(gameInfo);

				DownloadTask task = new DownloadTask(this, gameInfo);
				executor.execute(task);

			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// shutdown refuses new tasks but lets queued and running downloads finish.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static boolean isDownloading(String packageName) {
		return downloadingPackages.contains(packageName);
	}
}
