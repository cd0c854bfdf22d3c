/*
 * Stores a done or none flag under one local-storage key and reports it back; isSyncWeibo is true
 * only when the stored value equals SYNC_WEIBO_DONE, so a missing or cleared value reads as false.
 */
package com.prinorio.ui.util;

import com.prinorio.util.DataStoreUtils;

public class ConfigUtil {

	public static final String SYNC_WEIBO = "aa";
	public static final String SYNC_WEIBO_DONE = "1";
	public static final String SYNC_WEIBO_NONE = "";
	
	public static void saveSyncWeiboDone(){
		DataStoreUtils.saveLocalInfo(SYNC_WEIBO, SYNC_WEIBO_DONE);
	}
	public static void saveSyncWeiboNone(){
		DataStoreUtils.saveLocalInfo(SYNC_WEIBO, SYNC_WEIBO_NONE);		
	}
	public static boolean isSyncWeibo(){
		String val = DataStoreUtils.readLocalInfo(SYNC_WEIBO);
		if (SYNC_WEIBO_DONE.equals(val)){
			return true;
		}
		return false;
	}
}
