package com.prinorio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用安装、卸载
 *
 */
public class PackageUtils {

	/**
	 * 静默安装 through root ("pm install -r"); where that is not possible or fails, the system
	 * installer is opened instead. Blocks until pm ends, so it runs off the main thread.
	 */
	public static void install(Context context, String filePath) {
		boolean success = false;
		try {
			Process process = Runtime.getRuntime().exec(
					new String[] { "su", "-c", "pm install -r " + filePath });
			success = process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!success) {
			installNormal(context, filePath);
		}
	}

	// 打开系统安装界面
	public static void installNormal(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		Uri uri = null;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, "com.cytabex.ppc.fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// 打开系统卸载界面
	public static void uninstallNormal(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * @return the hash code of the installed package's first signature, or 0 when the package is
	 *         not installed
	 */
	public static int getPackageSignatureHashcode(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				return info.signatures[0].hashCode();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return 0;
	}
}
