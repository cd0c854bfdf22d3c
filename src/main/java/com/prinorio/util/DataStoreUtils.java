/*
 * Reads and writes string and long values in the private "Jolo_play" SharedPreferences file
 * through the application context, keyed by the constants declared here, and loads a drawable from
 * the app's assets. Missing string entries read back as "" and missing longs as 0, matching
 * DEFAULT_VALUE and DEFAULT_LONG_VALUE, so callers compare against these rather than null. Several
 * flag pairs rely on that default, because an absent key equals the "" state, as with
 * JOLY_PF_UNINSTALLED, DOWNLOAD_WIFI_ONLY_ENABLE and CONTINUE_DOWNLOAD_UNKNOW.
 */
package com.prinorio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import com.prinorio.BaseApplication;

import java.io.InputStream;

public class DataStoreUtils {
	public static final String DEFAULT_VALUE = "";
	public static final long DEFAULT_LONG_VALUE = 0L;

	/**
	 * Name of the SharedPreferences file shared by every read and write below.
	 */
	public static final String FILE_NAME = "Jolo_play";

	public static final String START_IMG_URL = "m_img_url";
	public static final String START_IMG_ACTION_URL = "m_img_a_url";

	public static final String FRONT_COVER_UPDATE_TIME = "a";
	public static final String FRONT_COVER_EFFECTIVE_TIME = "end_time";

	public static final String GAME_PKG_FILE_VER = "b";
	public static final String GAME_PKG_FILE_URL = "c";

	public static final String SWITCH_APP_UPLOAD_STATE = "d";
	public static final String SWITCH_APP_UPLOAD_STATE_ENABLE = "1";
	public static final String SWITCH_APP_UPLOAD_STATE_UNABLE = "";

	public static final String SWITCH_APP_UPLOAD_INTERVAL = "e";
	public static final String AUTO_LOAD_UPDATE_PKG = "auto_load";
	public static final String UPLOAD_LAST_TIME = "upload_last_time";

	public static final String NOTIFY_NEWS_ENABLE = "notify_news";

	// 是否已安装的flag, "1"为已安装, ""为没安装
	public static final String JOLY_PF = "z";
	public static final String JOLY_PF_INSTALLED = "1";
	public static final String JOLY_PF_UNINSTALLED = "";

	public static final String FLAG_STAY = "w";

	// 设置中是否删除apk标志位
	public static final String SETTING_DEL_APK = "del_apk";

	// 设置中是否推送标志位
	public static final String SETTING_PUSH = "true";

	public static final String SP_TRUE = "true";
	public static final String SP_FALSE = "false";

	public static final String UPDATE_STATE = "x";
	public static final String UPDATE_APKDOWNLOADURL = "x1";
	public static final String UPDATE_APKNEWVER = "x2";
	public static final String UPDATE_APKNEWVERINT = "x3";
	public static final String UPDATE_UPGRADEPOLICY = "x4";
	public static final String UPDATE_UPGRADETOOLTIP = "x5";

	public static final String UPDATE_STATE_ENABLE = "1";

	public static final String PLAT_WELFARE_URL = "welfare";

	// 检查版本更新
	public static final String UPDATE_CHECK_KEY = "update_check";
	public static final String CHECK_OFF = "off";
	public static final String CHECK_ON = "on";

	public static final String LAST_LOGIN_ACCOUNT_TYPE = "account_type";

	public static final String GAME_UPDATES_REMINDER = "update_reminder";

	public static final String REMIND_USER_ENABLE = "remind";
	public static final String REMIND_INTERVAL_MS = "remind_ms";

	// 主页每日通知记录
	public static final String HOMENEW_TODAY_NOTICE = "hn_t_r";

	public static final String LAST_AUTO_REGISTER = "l_auto_reg";

	public static final String NOT_TIP_AGAIN = "n_tip_again";

	public static final String HOME_HIDE_PIRATE_UPDATE = "home_show_p_u";

	public static final String LAST_ACTIVATE_CLIENT_TIME = "last_activate_t";
	public static final String CONTINUE_DOWNLOAD_EXIT = "f";
	public static final String CONTINUE_DOWNLOAD_ENABLE = "1";
	public static final String CONTINUE_DOWNLOAD_UNKNOW = "";
	/**
	 * Three states exist: "1", "0", and "", which is also what an unset key reads as.
	 */
	public static final String CONTINUE_DOWNLOAD_UNABLE = "0";
	public static final String LAST_GET_NESSARY_TIME = "last_get_nessary_time";
	public static final String NESSARY_ENABLE = "nessary_enable";
	public static final String NESSARY_INTERVAL = "nessary_interval";

	// 游戏圈不同的popwindow
	public static final String GC_BBS = "gc_bbs";
	public static final String GC_WEIBO = "gc_weibo";
	public static final String GC_WEIXIN = "gc_weixin";

	// 下载管理：仅使用WLAN
	public static final String DOWNLOAD_WIFI_ONLY = "y";
	/**
	 * Because this is "", the WLAN-only setting reads as enabled until "0" is explicitly stored,
	 * since an absent key reads back as "".
	 */
	public static final String DOWNLOAD_WIFI_ONLY_ENABLE = "";
	public static final String DOWNLOAD_WIFI_ONLY_UNABLE = "0";

	// 替换游戏提示，不再显示
	public static final String REPLACE_GAME_ALERT_NOT_SHOW = "not_show_replace";

	/**
	 * Uses putString, so reading the same key later with readLocalInfoForLong makes
	 * SharedPreferences throw ClassCastException; each key must keep a single type.
	 */
	public static void saveLocalInfo(String name, String value) {
		SharedPreferences share = BaseApplication.appContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if (share != null) {
			share.edit().putString(name, value).apply();
		}
	}

	/**
	 * This long overload stores with putLong; read it back with readLocalInfoForLong, not
	 * readLocalInfo.
	 */
	public static void saveLocalInfo(String name, long value) {
		SharedPreferences share = BaseApplication.appContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if (share != null) {
			share.edit().putLong(name, value).apply();
		}
	}

	public static String readLocalInfo(String name) {
		SharedPreferences share = BaseApplication.appContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// An empty string stands both for a key that was never stored and for an explicitly stored
		// "", so callers cannot tell them apart.
		String result = "";
		if (share != null) {
			result = share.getString(name, "");
		}
		return result;
	}

	public static long readLocalInfoForLong(String name) {
		SharedPreferences share = BaseApplication.appContext.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Returns 0 both for an absent key and for a stored zero.
		long result = 0l;
		if (share != null) {
			result = share.getLong(name, 0l);
		}
		return result;
	}

	/**
	 * Returns null when imgFileName is null or when opening or decoding the asset fails, and the
	 * exception is only printed. The stream is closed in finally whether or not decoding
	 * succeeded.
	 */
	public static BitmapDrawable readImgFromAssert(Context context, String imgFileName) {
		InputStream in = null;
		BitmapDrawable bitmapDrawable = null;
		if (imgFileName == null) {
			return null;
		} else {
			try {
				in = context.getResources().getAssets().open(imgFileName);
				// The whole stream is decoded here, so closing it afterwards does not affect the
				// drawable.
				bitmapDrawable = new BitmapDrawable(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}

		return bitmapDrawable;
	}

}
