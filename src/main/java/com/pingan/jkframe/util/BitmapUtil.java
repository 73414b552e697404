/*
 * Rotates bitmaps in memory, decodes image files with power-of-two downsampling under a pixel
 * limit, and saves bitmaps to disk. Decoding opens the file twice: a bounds-only pass gets the
 * size, then a second stream decodes at the chosen sample size. Saving first asks CacheDirs to
 * refresh and report free external storage.
 */
package com.pingan.jkframe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @ClassName BitmapUtil
 * @Description 图片旋转、加载与保存工具类
 * 
 */
public class BitmapUtil {
	/**
	 * 旋转图片
	 * @param degrees 角度
	 */
	public static Bitmap rotate(Bitmap bitmap, float degrees) {
		if (null == bitmap) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}
	
	/**加载本地图片
	 */
	public static Bitmap loadBitmap(String fileName) {
		// The limit is 409,600 pixels, and the default pixel format is kept.
		return decodeSampledBitmap(fileName,
				400 * 1024, null);
	}
	
	/**加载Bitmap，按最大像素数缩小采样
	 */
	public static Bitmap decodeSampledBitmap(String path, int maxPixelNum, Bitmap.Config inPreferredConfig) {
		if (null == path) {
			return null;
		}
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		InputStream is = null;
		InputStream is2 = null;

		try {
			is = new FileInputStream(path);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Fills outWidth and outHeight without allocating pixels; if either size is zero or
			// less, decoding is skipped and null is returned.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				Logger.error("loadFile error:" + e);
			}
			Bitmap bitmap = null;
			if (options.outWidth > 0 && options.outHeight > 0) {
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				int pixelsCount = options.outWidth * options.outHeight;
				// Each doubling of the sample size quarters the pixel count. For example,
				// 2000x1500 (3,000,000 pixels) against 409,600 goes to 2 (750,000), then to 4
				// (187,500), and decodes at about 500x375.
				while (pixelsCount > maxPixelNum) {
					options.inSampleSize <<= 1;
					pixelsCount >>= 2;
				}
				if (inPreferredConfig != null) {
					options.inPreferredConfig = inPreferredConfig;
				}

				// A new stream is opened because the bounds pass already consumed the first one.
				is2 = new FileInputStream(path);
				bitmap = BitmapFactory.decodeStream(is2, null, options);
			}
			return bitmap;
		} catch (Exception e) {
			Logger.error("loadFile error:" + e);
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e2) {
			}
			try {
				if (is2 != null) {
					is2.close();
				}
			} catch (IOException e2) {
			}
		}
	}
	
	/**保存Bitmap
	 */
	public static boolean saveBitmap(Bitmap srcBitmap, String fileName) {
		if (srcBitmap == null || fileName == null) {
			return false;
		}
		// Space is measured in KB, so this refuses to write when under 10 MB is free or when
		// storage is unmounted.
		if (!CacheDirs.updateAvailableSpace() || CacheDirs.getAvailableSpace() < 10 * 1024) {
			return false;
		}
		int index = fileName.lastIndexOf("/");
		if (index > 0) {
			String path = fileName.substring(0, index);
			File fp = new File(path);
			fp.mkdirs();
		}
		File file = new File(fileName);
		if (file.exists()) {
			if (!file.delete()) {
				return false;
			}
		}
		FileOutputStream fos = null;
		boolean ret = false;
		try {
			fos = new FileOutputStream(file);
			boolean hasAlpha = srcBitmap.hasAlpha();
			// Bitmaps with alpha are written as PNG to keep transparency, and the others as JPEG
			// at quality 100; the return value is what compress reports.
			ret = srcBitmap.compress(hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			Logger.error("save error:" + e);
			ret = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return ret;
	}
}
