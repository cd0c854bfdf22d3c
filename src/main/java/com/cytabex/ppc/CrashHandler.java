package com.cytabex.ppc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the text of an uncaught exception in FileUtils.CFG_APP_CRASH_FILE, where
 * MainApplication.initApp finds it on the next launch, then hands the exception on to the handler
 * that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not make this handler its own predecessor.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			FileUtils.saveString(getCrashInfo(thread, ex), FileUtils.CFG_APP_CRASH_FILE);
		} catch (Throwable e) {
			JLog.e(TAG, "saving the crash failed: " + e);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			exitApp();
		}
	}

	/**
	 * Ends this app's process.
	 */
	public static void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private String getCrashInfo(Thread thread, Throwable ex) {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			writer.println("version: " + info.versionName + " (" + info.versionCode + ")");
		} catch (Exception e) {
			writer.println("version: unknown");
		}
		writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ " (" + Build.VERSION.SDK_INT + ")");
		writer.println("thread: " + thread.getName());
		ex.printStackTrace(writer);
		writer.flush();
		return text.toString();
	}
}
