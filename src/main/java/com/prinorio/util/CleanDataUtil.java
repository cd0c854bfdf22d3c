package com.prinorio.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用数据, used after a crash to start again from empty data.
 *
 */
public class CleanDataUtil {

	// 清除缓存目录
	public static void cleanInternalCache(Context context) {
		FileUtils.deleteFile(context.getCacheDir().getPath());
	}

	// 清除所有数据库
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * 清除所有SharedPreference. Each file is emptied through its SharedPreferences first, so the
	 * values already loaded in this process are gone too, then the file is deleted.
	 */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
		String[] files = dir.list();
		if (files != null) {
			for (String file : files) {
				if (file.endsWith(".xml")) {
					String name = file.substring(0, file.length() - ".xml".length());
					context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
				}
			}
		}
		FileUtils.deleteFile(dir.getPath());
	}

	// 清除files目录
	public static void cleanFiles(Context context) {
		FileUtils.deleteFile(context.getFilesDir().getPath());
	}
}
