package com.prinorio.util;

import android.util.Log;

import com.cytabex.ppc.BuildConfig;

/**
 * 日志工具: the app's log on android.util.Log. Debug and info lines are written only in a debug
 * build; errors and vipLog lines are always written.
 *
 */
public class JLog {
	private static final String TAG = "prinorio";
	private static final boolean DEBUG = BuildConfig.DEBUG;

	public static void info(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	// 重要日志，发布版也输出
	public static void vipLog(String msg) {
		Log.w(TAG, msg);
	}
}
