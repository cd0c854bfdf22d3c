package com.prinorio.ui.util;

import android.text.TextUtils;

/**
 * Splits the game page's safety text: rows separated by a regex, each row an optional icon URL
 * and a text separated by a plain separator ("http://a/b.png;text").
 */
public class StringUtils {

	/**
	 * The rows of str split by regex, or null when str is empty.
	 */
	public static String[] getData(String str, String regex) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return str.split(regex);
	}

	/**
	 * The first part of item (split by separator) that starts with prefix, or null when none does.
	 */
	public static String getIcon(String item, String separator, String prefix) {
		if (item == null) {
			return null;
		}
		for (String part : TextUtils.split(item, separator)) {
			if (part.trim().startsWith(prefix)) {
				return part.trim();
			}
		}
		return null;
	}

	/**
	 * What follows the first separator in item, or the whole item when it has no separator.
	 */
	public static String getText(String item, String separator) {
		if (item == null) {
			return null;
		}
		int index = item.indexOf(separator);
		return index < 0 ? item : item.substring(index + separator.length());
	}
}
