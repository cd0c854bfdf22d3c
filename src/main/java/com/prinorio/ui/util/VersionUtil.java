package com.prinorio.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of this app.
 */
public class VersionUtil {

	/**
	 * The versionCode of this package, or 0 when the package manager does not know it.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
