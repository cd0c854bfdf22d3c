package com.pelterel.jolopay.utils;

import android.util.Log;

/**
 * The pay module's log on android.util.Log. init sets whether debug and info lines are written
 * and the lowest level written; warnings and errors are always written. The app turns the file
 * and trace switches off, and this log has neither.
 */
public class SLog {
	public static final int LEVEL_DEBUG = Log.DEBUG;

	private static boolean sDebug = true;
	private static int sLevel = LEVEL_DEBUG;

	public static void init(boolean debug, boolean toFile, int level, boolean withTrace) {
		sDebug = debug;
		sLevel = level;
	}

	public static void d(String tag, String msg) {
		if (sDebug && sLevel <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (sDebug && sLevel <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
