/*
 * Downloads one game package over HTTP on a pool thread, writing into a "_temp" file in the
 * download directory and renaming it to the final name only when the byte count matches the
 * server's Content-Length, or when the server sent no length. Progress and the outcome go back
 * through the owning service's updateProgress and finishDownload, which store and broadcast them.
 * As soon as it runs, the task takes its package out of the service's shared downloadingPackages
 * set.
 */
package com.pingan.gamecenter.service;

import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.jkframe.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {

	final GameDownLoadService	service;

	private DownLoadGameInfo	gameInfo;

	DownloadTask(GameDownLoadService service, DownLoadGameInfo gameInfo) {
		this.service = service;
		this.gameInfo = gameInfo;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		InputStream inputStream = null;
		HttpURLConnection con = null;
		// The service added this name before queuing the task. The next line records progress 1 in
		// downloadProgress, and onStartCommand's duplicate check also reads that map, so the
		// package stays marked as busy.
		if (GameDownLoadService.downloadingPackages.contains(gameInfo.packageName)) {
			GameDownLoadService.downloadingPackages.remove(gameInfo.packageName);
		}
		service.updateProgress(gameInfo, 1);
		String downloadedFileName = GamePackageManager.INSTANCE.getDownloadGameFileName(gameInfo.packageName,
				gameInfo.versionCode);
		String downloadUrl = gameInfo.downloadUrl;

		try {
			String downloadDir = GameDownLoadService.getDownloadDir();
			new File(downloadDir).mkdirs();
			File file = new File(downloadDir + downloadedFileName + "_temp");

			File finalFile = new File(downloadDir + downloadedFileName);
			// A complete file from an earlier run counts as success without opening a connection.
			if (finalFile.exists()) {
				service.finishDownload(gameInfo, true);
				return;
			}

			// A leftover partial file is discarded, so every download restarts from byte zero.
			if (file.exists()) {
				file.delete();
			}

			URL downLoadUrl = new URL(downloadUrl);
			con = (HttpURLConnection) downLoadUrl.openConnection();
			con.connect();
			int responseCode = con.getResponseCode();
			Logger.info("responseCode=" + responseCode);
			// 416: requested range not satisfiable
			if (responseCode == 416) {
				file.delete();
				try {
					con.disconnect();
				}
				catch (Exception e) {
				}
				Logger.info("reconnect to server");
				con = (HttpURLConnection) downLoadUrl.openConnection();
			}
			inputStream = con.getInputStream();
			int serverSize = con.getContentLength();
			Logger.info("server size=" + serverSize);
			long writeSize = 0;
			fos = new FileOutputStream(file);
			byte[] temp = new byte[2048];
			int n = inputStream.read(temp);
			int lastProgress = 0;
			while (n != -1) {
				fos.write(temp, 0, n);
				writeSize += n;
				if (serverSize > 0) {
					// For example, 1,000 of 4,000 bytes gives 25. writeSize is a long, so 100 *
					// writeSize does not overflow. A value is sent only when it changes, and 100
					// is never sent from here because finishDownload reports completion.
					int progress = (int) (100 * writeSize / serverSize);
					if (progress != lastProgress && progress < 100) {
						lastProgress = progress;
						service.updateProgress(gameInfo, progress);
					}
				}
				n = inputStream.read(temp);
			}
			// The stream is closed and nulled before the size check and rename, so the file is
			// complete on disk and the finally block does not close it again.
			fos.flush();
			fos.close();
			fos = null;
			// A length of -1 means the server gave none, so the whole stream is the file.
			if (serverSize != -1 && writeSize != serverSize) {
				// For example, a stream that ends at 3,000 of 4,000 bytes leaves a partial temp
				// file, which is deleted and reported as a failure.
				file.delete();
				service.finishDownload(gameInfo, false);
			}
			else {
				file.renameTo(finalFile);
				service.finishDownload(gameInfo, true);
			}
		}
		catch (Exception e) {
			// Any exception while connecting, reading or writing is reported as a failed download.
			Logger.error("download error", e);
			service.finishDownload(gameInfo, false);
		}
		finally {
			// Each resource still open is closed separately, and close errors are swallowed, so
			// one failure does not skip the others.
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				try {
					con.disconnect();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
