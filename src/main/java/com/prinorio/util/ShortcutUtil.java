package com.prinorio.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 桌面快捷方式. From Android 8 (API 26) through ShortcutManager's pinned shortcuts; before that
 * through the launcher's install broadcast and its favorites table.
 *
 */
public class ShortcutUtil {

	/**
	 * @return true when the launcher holds a shortcut with this title
	 */
	public static boolean hasShortcut(Context context, String name) {
		if (Build.VERSION.SDK_INT >= 26) {
			ShortcutManager manager = context.getSystemService(ShortcutManager.class);
			for (ShortcutInfo info : manager.getPinnedShortcuts()) {
				if (name.equals(String.valueOf(info.getShortLabel()))) {
					return true;
				}
			}
			return false;
		}
		// The favorites table belongs to the home app's settings provider.
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = context.getPackageManager().resolveActivity(home, 0);
		if (launcher == null) {
			return false;
		}
		try {
			ProviderInfo[] providers = context.getPackageManager().getPackageInfo(
					launcher.activityInfo.packageName,
					PackageManager.GET_PROVIDERS).providers;
			if (providers != null) {
				for (ProviderInfo provider : providers) {
					if (provider.authority != null && provider.authority.endsWith(".settings")) {
						Cursor c = context.getContentResolver().query(
								Uri.parse("content://" + provider.authority + "/favorites?notify=true"),
								new String[] { "title" }, "title=?", new String[] { name }, null);
						if (c != null) {
							try {
								return c.getCount() > 0;
							} finally {
								c.close();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @param iconRes the shortcut's icon, a drawable of this app
	 * @param cls the activity that the shortcut starts
	 * @param extras put into the starting intent; may be null
	 */
	public static void createShortCut(Context context, int iconRes, String name, Class<?> cls,
			Bundle extras) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setComponent(new ComponentName(context, cls));
		if (extras != null) {
			launch.putExtras(extras);
		}
		if (Build.VERSION.SDK_INT >= 26) {
			ShortcutManager manager = context.getSystemService(ShortcutManager.class);
			ShortcutInfo info = new ShortcutInfo.Builder(context, name).setShortLabel(name)
					.setIcon(Icon.createWithResource(context, iconRes)).setIntent(launch).build();
			manager.requestPinShortcut(info, null);
		} else {
			Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(context, iconRes));
			install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			install.putExtra("duplicate", false);
			context.sendBroadcast(install);
		}
	}
}
