package com.prinorio.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化, in the device's time zone.
 *
 */
public class JoloDateUtils {

	/**
	 * @param time milliseconds since 1970; null (no time from the server) gives ""
	 * @return e.g. "2016-03-08 14:05:09"
	 */
	public static String getTimeYMDHMS(Long time) {
		return time == null ? "" : getTimeYMDHMS(new Date(time));
	}

	public static String getTimeYMDHMS(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * @return the day, e.g. "2016-03-08"
	 */
	public static String getDAY(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
