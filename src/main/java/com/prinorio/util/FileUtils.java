package com.prinorio.util;

import android.content.Context;
import android.os.Environment;

import com.prinorio.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件相关操作: the app's folders on external storage (made by initAppPath once storage may be
 * used), downloaded apks, text files, the image cache (in the app's cache folder) and files in
 * the app's private data folder.
 *
 */
public class FileUtils {
	public final static String CFG_PATH_SDCARD_PRINORIO_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator + "prinorio";
	public final static String CFG_PATH_SDCARD_DOWNLOAD_DIR = CFG_PATH_SDCARD_PRINORIO_DIR
			+ File.separator + "download";
	// 上次运行崩溃的异常信息
	public final static String CFG_APP_CRASH_FILE = CFG_PATH_SDCARD_PRINORIO_DIR
			+ File.separator + "crash.log";
	// 客户端自身的gameCode，自升级时用来命名下载的apk
	public final static String CFG_GAMECODE_SELF_CAMECODE = "prinorio_self";
	// 数据目录中的文件: 游戏包名列表, 启动封面图片
	public final static String CFG_GAME_PKG_NAME = "game_pkg_names";
	public final static String CFG_FRONTCOVER_IMG = "frontcover_img";

	// 创建应用目录
	public static void initAppPath() {
		new File(CFG_PATH_SDCARD_DOWNLOAD_DIR).mkdirs();
	}

	public static String getGameAPKFilePath(String gameCode) {
		return CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + gameCode + ".apk";
	}

	// 下载中的临时文件，校验通过后改名为apk
	public static String getDownloadTmpFilePath(String gameCode) {
		return CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + gameCode + ".tmp";
	}

	public static void deleteDownloadAPK(String gameCode) {
		deleteFile(getGameAPKFilePath(gameCode));
	}

	// 统计数据缓存目录
	public static String getStcCachePath() {
		return BaseApplication.appContext.getCacheDir().getPath();
	}

	/**
	 * The cache file of an image is named by the MD5 of its URL, so savePng and the image loader
	 * find the same file for the same URL.
	 */
	public static String getImageCacheFileName(String url) {
		File dir = new File(BaseApplication.appContext.getCacheDir(), "image");
		dir.mkdirs();
		String name;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(
					(url == null ? "" : url).getBytes("UTF-8"));
			name = String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new IllegalStateException(e);
		}
		return dir.getPath() + File.separator + name;
	}

	// 将图片数据保存到图片缓存文件
	public static void savePng(ByteArrayOutputStream bos, String url) {
		save(new ByteArrayInputStream(bos.toByteArray()), new File(getImageCacheFileName(url)));
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		file.delete();
	}

	/**
	 * @return the file's text (UTF-8), or null when it is missing or cannot be read
	 */
	public static String readString(String path) {
		try {
			return readStream(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveString(String content, String path) {
		try {
			save(new ByteArrayInputStream(content.getBytes("UTF-8")), new File(path));
		} catch (Exception e) {
			// a null content saves nothing
			e.printStackTrace();
		}
	}

	// 固定信息: a value in a file of its own, named by the key, in the app folder on external storage
	public static void saveFixedInfo(String name, String value) {
		saveString(value, CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + name);
	}

	/**
	 * Saves the stream to the named file in the app's data folder; the stream is not closed.
	 *
	 * @return true when all was saved
	 */
	public static boolean saveToData(InputStream input, String name) {
		return save(input, new File(BaseApplication.appContext.getFilesDir(), name));
	}

	/**
	 * @return the named file in the app's data folder, or null when there is none
	 */
	public static FileInputStream getFromData(String name) {
		try {
			return new FileInputStream(new File(BaseApplication.appContext.getFilesDir(), name));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * Keeps text under the key in the app's data folder. A null content (data that could not be
	 * written as text) leaves what was kept before.
	 */
	public static void saveToSystemData(String content, String key) {
		saveString(content, new File(BaseApplication.appContext.getFilesDir(), key).getPath());
	}

	/**
	 * @return the text kept under the key, or null when there is none
	 */
	public static String readFromSystemData(String key) {
		return readString(new File(BaseApplication.appContext.getFilesDir(), key).getPath());
	}

	/**
	 * 清空SDK数据: the plug-in SDK copies its native library from the assets into the app's "lib"
	 * folder once and never refreshes it, so the folder is emptied at start and the copy is made
	 * again from the current assets.
	 */
	public static void clearSDKData() {
		deleteFile(BaseApplication.appContext.getDir("lib", Context.MODE_PRIVATE).getPath());
	}

	private static boolean save(InputStream input, File file) {
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			copy(input, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
