/*
 * Picks the image cache location: the SD card folder when it is mounted, otherwise the app's cache
 * directory. Names each cache file after the MD5 of its URL. Also saves raw bytes or a Bitmap as
 * files and decodes a PNG file back into a Bitmap.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件相关操作工具类
 * 
 */
public class FileUtils {
	// 获取SDCARD绝对路径
	public final static String CFG_PATH_SDCARD = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * All three paths are fixed once at class load, from the external storage root as it was then.
	 */
	public final static String CFG_PATH_SDCARD_PRINORIO_DIR = CFG_PATH_SDCARD
			+ File.separator + "prinorio";
	// SD卡图片缓存目录
	public final static String CFG_PATH_SDCARD_PRINORIO_IMAGE = CFG_PATH_SDCARD_PRINORIO_DIR
			+ File.separator + "image";

	/**
	 * When the card is mounted, the prinorio/image folder is created if missing. Otherwise the
	 * result is the cache dir plus "image", which this method does not create.
	 */
	public static String getImageCachePath(Context context) {
		String result = null;
		if (IsCanUseSdCard()) {
			File file = new File(CFG_PATH_SDCARD_PRINORIO_IMAGE);
			if (!file.exists()) {
				file.mkdirs();
			}
			result = file.getPath();
		} else {
			result = context.getCacheDir().getPath() + File.separator + "image";
		}
		return result;
	}

	/**
	 * A null or empty URL leaves the name empty, so the result is the folder path with a trailing
	 * separator, for example .../prinorio/image/.
	 */
	public static String getImageCacheFileName(Context context, String url) {
		String fileName = "";
		if (url != null && url.length() != 0) {
			fileName = MD5.toMD5String(url);
		}

		String filePath = getImageCachePath(context);
		String fileFullPathName = filePath + File.separator + fileName;

		return fileFullPathName;
	}

	// 判断sd卡是否可用
	public static boolean IsCanUseSdCard() {
		// Any exception from the state query is printed and returns false, the same as an
		// unmounted card.
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 获取存储卡的剩余容量，单位为字节
	public static double getSDAvailaleSize() {
		// 取得SD卡文件路径
		StatFs fs = new StatFs(CFG_PATH_SDCARD);
		// 获取单个数据块的大小(Byte)
		long blockSize = fs.getBlockSize();
		// 空闲的数据块的数量
		long availableBlocks = fs.getAvailableBlocks();
		// 返回SD卡空闲大小
		return availableBlocks * blockSize;
	}

	/**
	 * 将图片数据保存到图片缓存文件
	 * 
	 * @param context
	 * @param bos
	 *            :图片数据
	 * @param urlPath
	 *            :图片地址，用于生成缓存文件名
	 */

	public static void savePng(Context context, ByteArrayOutputStream bos,
			String urlPath) {
		// A null buffer writes nothing. Open and write failures are only printed, so the caller
		// gets no sign of whether the save worked.
		if (bos != null) {
			String fileName = getImageCacheFileName(context, urlPath);

			File parentdir = new File(fileName);
			if (parentdir.exists()) {
				parentdir.delete();
			}
			OutputStream outStream = null;
			try {
				outStream = new FileOutputStream(fileName);
				outStream.write(bos.toByteArray());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Bitmap 转 PNG
	 * 
	 * @param bmp
	 * @param filepath
	 *            :文件路径例如png文件路径 "/sdcard/aa.png"
	 * @return true:存储成功 false:存储失败
	 */
	public static boolean Bitmap2PNG(Bitmap bmp, String filepath) {
		boolean result = false;
		if (bmp != null && filepath != null) {
			OutputStream stream = null;
			try {
				File parentdir = new File(filepath);
				// The parent folder is created first, because FileOutputStream fails when the
				// directory is missing.
				File file = new File(parentdir.getParent());
				if (!file.exists()) {
					// 建立子目录
					file.mkdirs();
				}
				if (parentdir.exists()) {
					parentdir.delete();
				}

				stream = new FileOutputStream(filepath);
				// PNG is lossless, so compress ignores this quality value.
				int quality = 85;
				if (bmp.compress(Bitmap.CompressFormat.PNG, quality, stream)) {
					stream.flush();
					// result becomes true only when compress succeeds and flush does not throw.
					// Any exception leaves it false.
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e) {

					}
				}
			}
		}
		return result;
	}

	/**
	 * PNG文件转Bitmap
	 * 
	 * @param filepath
	 *            :文件路径例如png文件路径 "/sdcard/aa.png"
	 * @return
	 */
	public static Bitmap PNGToBitmap(String filepath) {
		Bitmap bmp = null;
		File parentFile = new File(filepath);
		// A missing file logs a warning and returns null.
		if (!parentFile.exists()) {
			SLog.w("FileUtils", filepath + " is not exits");
		} else {

			// 本地文件的解码参数
			BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
			bfoOptions.inDither = false;
			bfoOptions.inPurgeable = true;
			bfoOptions.inInputShareable = true;
			bfoOptions.inTempStorage = new byte[32 * 1024];

			FileInputStream fs = null;
			try {
				fs = new FileInputStream(parentFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				SLog.w("FileUtils", filepath + " is not exits");
			}
			try {
				if (fs != null) {
					// decodeFileDescriptor returns null for data it cannot decode. So a null
					// result can mean a missing file, an open failure or an undecodable image.
					bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(),
							null,
							bfoOptions);

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fs != null)
					try {
						fs.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}

		}
		return bmp;
	}
}
