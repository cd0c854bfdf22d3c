/*
 * Keeps process-wide state in static fields: the application and current contexts, the package
 * name, a shared Handler and the logged-in user. onCreate fills the contexts and the package name.
 * initBaseApp must run after onCreate, because ClientInfo and BitmapMgr read appContext. The user
 * getters return fixed placeholders when no user is set.
 */
package com.prinorio;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.NumberUtils;

public class BaseApplication extends Application
{
	public static Context appContext;
	public static Context curActivityContext;
	public static String platformPkg;
	public static Handler handler = new Handler();
	
	/**
	 * Null means logged out; the getters below then return "-101" for the code, an empty nickname,
	 * a null session and head image, or 0 currency.
	 */
	private static UserBean curUser = null;

	public static String getUserCode()
	{
		return curUser == null ? "-101": curUser.userCode;
	}
	
	public static String getUserNickName()
	{
		return curUser == null ? "": curUser.nickName;
	}
	
	public static String getSessionId()
	{
		return curUser == null ? null : curUser.sessionid;
	}
	
	public static String getHeadImg()
	{
		return curUser == null ? null : curUser.headImg;
	}
	
	public static boolean isLogin()
	{
		return !(curUser == null);
	}

	public static UserBean getCurUser() {
		return curUser;
	}

	public static void setCurUser(UserBean curUser) {
		BaseApplication.curUser = curUser;
	}
	
	
	
	/**
	 * 当前用户存币
	 * @return
	 */
	public static long getUserCurrency(){
		return curUser != null ? curUser.currency : 0;
	}
	
	public static String getUserCurrencyString(){
		// Formats through NumberUtils.convertFenToYuan; with no user it returns "0" without
		// calling the helper.
		return curUser != null ? NumberUtils.convertFenToYuan((int)curUser.currency) : "0";
	}

	
	
	public static void setUserCurrency(long GMoney) {
		// With no logged-in user, the new amount is dropped.
		if(curUser != null){
			curUser.currency = GMoney;
		}
	}
	
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		curActivityContext = this;
		platformPkg = getApplicationInfo().packageName;
	}
	
	public static void initBaseApp()
	{
		// ClientInfo is built first because BitmapMgr.init below reads its screenWidth.
		ClientInfo.initClientInfo();
		// 初始化数据库
		PrinorioDatabaseHelper.initPrinorioSQLiteDatabase();
		// 初始化下载类
		DownloadTaskMgr.getInstance();
		// 初始化图片
		BitmapMgr.init(appContext.getResources(), ClientInfo.getInstance().screenWidth);
		// 初始化mygames
		MyGamesDataSource.getInstance();
		// 清空SDK数据
		FileUtils.clearSDKData();
	}
	
	public static boolean isDownloadWIFIOnly() {
		// When nothing is stored under key "y", this gives false.
		String setting = DataStoreUtils.readLocalInfo("y");
		return setting != null?"".equals(setting):false;
	}
	
	public static boolean isPlatformAPK(String apkPkgName) {
		// Before onCreate sets it, platformPkg takes a fixed package name, so the equals call
		// below always has a receiver.
		if(BaseApplication.platformPkg == null)
		{
			BaseApplication.platformPkg = "com.cytabex.ppc";
		}
		return BaseApplication.platformPkg.equals(apkPkgName) ||
				"com.cytabex.ppc".equals(apkPkgName) || "com.prinorio.gamecenter".equals(apkPkgName);
	}
	
	public static boolean isHTCGameZone() {
		return "com.cytabex.ppc".equals(BaseApplication.platformPkg);
	}
	
	public static boolean appIsToptask(){
		ActivityManager mActivityManager= (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);  
		// Starts as our own package, so if the running-task lookup throws, the method returns
		// true.
		String curTasksRunning = BaseApplication.platformPkg;
		try  
		{  
		    ComponentName curTasks = mActivityManager.getRunningTasks(1).get(0).topActivity;  
		    curTasksRunning = curTasks.getPackageName();  
		}catch(Exception e)  
		{   
		} 
		return BaseApplication.platformPkg.equals(curTasksRunning);
	}
}
