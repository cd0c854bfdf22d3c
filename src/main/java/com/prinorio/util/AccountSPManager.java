/*
 * Stores a session, a user code and a crash counter in the private "account" SharedPreferences
 * file, which is reopened through the application context on every call. Writers ignore null
 * strings and clearers remove only keys that exist. Getters fall back to an empty string or zero,
 * so a logged-out reader sees "" rather than null. All writes use apply, which persists
 * asynchronously.
 */
package com.prinorio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorio.BaseApplication;

/**
 * 账号信息统一管理
 * 
 */
public final class AccountSPManager {

    private static SharedPreferences getSP() {
        return BaseApplication.appContext.getSharedPreferences("account", Context.MODE_PRIVATE);
    }
    
    public static void putSession(String session) {
    	SharedPreferences sp = getSP();
    	SharedPreferences.Editor edit = sp.edit();
    	// A null session leaves any stored session untouched rather than erasing it; clearSession
    	// is the way to remove it.
    	if (session != null) {
    		edit.putString("session", session).apply();
    	}
    }
    
    public static void clearSession() {
    	SharedPreferences sp = getSP();
    	if (sp.contains("session")) {
    		sp.edit().remove("session").apply();
    	}
    }
    
    public static String getSession() {
    	return getSP().getString("session", "");
    }
    
    public static void putUserCode(String userCode) {
    	SharedPreferences sp = getSP();
    	SharedPreferences.Editor edit = sp.edit();
    	if (userCode != null) {
    		edit.putString("userCode", userCode).apply();
    	}
    }
    
    public static void clearUserCode() {
    	SharedPreferences sp = getSP();
    	if (sp.contains("userCode")) {
    		sp.edit().remove("userCode").apply();
    	}
    }
    
    public static String getUserCode() {
    	return getSP().getString("userCode", "");
    }
    
    /**
     * Each value is written with its own apply, and a null argument keeps the previous value for
     * that field.
     */
    public static void login(String session, String userCode) {
    	putSession(session);
    	putUserCode(userCode);
    }
    
    public static void logout() {
    	clearSession();
    	clearUserCode();
    }
    
    public static void putCrashCount(int crashCount) {
    	SharedPreferences sp = getSP();
    	sp.edit().putInt("crashCount", crashCount).apply();
    }
    
	public static int getCrashCount() {
		return getSP().getInt("crashCount", 0);
	}
    
	public static void cleanCrashCount() {
    	SharedPreferences sp = getSP();
    	if (sp.contains("crashCount")) {
    		sp.edit().remove("crashCount").apply();
    	}
    }
}
