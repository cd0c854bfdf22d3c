package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pay channels last had from the pay server and when they were had.
 */
public class CommonPreferences {
	private static final String FILE_NAME = "jolopay";
	private static final String KEY_CHANNELS = "channels";
	private static final String KEY_CHANNEL_UPDATE_TIME = "channel_update_time";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 0 when the channels were never saved.
	 */
	public static long getChannelUpdateTime(Context context) {
		return getPreferences(context).getLong(KEY_CHANNEL_UPDATE_TIME, 0);
	}

	public static void saveChannelUpdateTime(Context context, long time) {
		getPreferences(context).edit().putLong(KEY_CHANNEL_UPDATE_TIME, time).commit();
	}

	/**
	 * The saved channels, in their order; empty when none were saved.
	 */
	public static ArrayList<String> getChannels(Context context) {
		String channels = getPreferences(context).getString(KEY_CHANNELS, "");
		if (TextUtils.isEmpty(channels)) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(channels.split(",")));
	}

	public static void saveChannels(Context context, ArrayList<String> channels) {
		getPreferences(context).edit().putString(KEY_CHANNELS, TextUtils.join(",", channels)).commit();
	}
}
