/*
 * Keeps static, process-wide state for a cache directory on external storage and for the free
 * space there. initCacheDir builds the path from the storage root plus a configurable name and
 * creates it. updateAvailableSpace initializes the directory lazily and records free space in KB
 * for getAvailableSpace. Nothing is set while storage is unmounted, so getCacheDir can return
 * null.
 */
package com.pingan.jkframe.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CacheDirs {
	
	private static String storageRoot;
	/*
	 * 外部存储根目录下的缓存目录名
	 */
	private static String cacheDirName = ".jkframe_cache/";
	
	private static String cacheDir;
	/*
	 * Sdcard剩余存储空间(KB)
	 */
	private static long availableSpaceKb;
	
	/*
	 * 在外部存储上创建缓存目录
	 */
	public static final void initCacheDir() {
		// only when the sdcard is mounted
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File externalDir = Environment.getExternalStorageDirectory();
			storageRoot = externalDir.getParent() + File.separator
					+ externalDir.getName() + File.separator;
			cacheDir = storageRoot + cacheDirName;
			File cacheDirFile = new File(cacheDir);
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
		}
	}

	/**
	 * Takes effect only at the next initCacheDir; the name is appended to the root as is, which is
	 * why the default ends with a slash.
	 */
	public static final void setCacheDirName(String cachePath) {
		cacheDirName = cachePath;
	}

	public static final String getCacheDir() {
		return cacheDir;
	}

	public static final long getAvailableSpace() {
		return availableSpaceKb;
	}
	
	/*
	 * 判断该手机的储存空间是否可用，并更新剩余空间
	 */
	public static final boolean updateAvailableSpace() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			if (cacheDir == null) {
				initCacheDir();
			}
			File f = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(f.getPath());
			long blockSize = sf.getBlockSize();
			long availableBlocks = sf.getAvailableBlocks();
			// Converts bytes to KB: 4096-byte blocks times 2,560 free blocks is 10,485,760 bytes,
			// or 10,240 KB.
			availableSpaceKb = (blockSize * availableBlocks) / 1024;
			return true;
		} else {
			availableSpaceKb = 0;
			return false;
		}
	}

}
