/*
 * Static helpers that check an email address's format and compare dotted version strings
 * numerically.
 */
package com.prinorio.util;

import android.text.TextUtils;

import com.prinorio.beans.ClientInfo;

public class ValidationUtils {
	
	/**
	 * 验证邮箱
	 */
	public static boolean isEmailAvailable(String email){
		String reg = "^\\w+([_.]\\w+)*@\\w+([_.]\\w+)*\\.\\w+([_.]\\w+)*$";
		return email.matches(reg);
	}

	/**
	 * 检测升级
	 */
	public static int checkVersion(String newVersion) {
		// Compares against the running app's version name.
		String oldVersion = ClientInfo.getInstance().apkVerName;
		return checkVersion(newVersion, oldVersion);
	}

	/**
	 * Returns 1 when newVersion is higher, -1 when lower, and 0 when they are equal or either is
	 * empty. Parts are compared as integers from left to right: "1.2.10" vs "1.2.9" gives 1. Extra
	 * trailing parts count only on the new side: "1.2.1" vs "1.2" gives 1, but "1.2" vs "1.2.1"
	 * gives 0. A non-numeric part throws NumberFormatException.
	 */
	public static int checkVersion(String newVersion, String oldVersion) {
		int flag = 0;
		if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
			return flag;
		}
		String[] arrayNewVersion = newVersion.split("\\.");
		String[] arrayOldVersion = oldVersion.split("\\.");
		int index = 0;
		for(String version : arrayNewVersion){
			if(index >= arrayOldVersion.length){
				return 1;
			}
			if(null != version && null != arrayOldVersion[index] &&  Integer.valueOf(version).intValue() != Integer.valueOf(arrayOldVersion[index]).intValue()){
				return Integer.valueOf(version) > Integer.valueOf(arrayOldVersion[index]) ?1 :-1;
			}
			index ++;
		}
		return flag;
	}
}
