package com.cytabex.ppc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.jolopay.utils.SLog;
import com.prinorio.BaseApplication;
import com.prinorio.cache.MemeryCache;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.activity.CrashActivity;
import com.cytabex.ppc.activity.CrashRollbackActivity;
import com.cytabex.ppc.receiver.AppBroadcast;
import com.cytabex.ppc.receiver.NetStateReceiver;
import com.cytabex.ppc.receiver.UserBroadcast;
import com.cytabex.ppc.service.DownLoadService;
import com.cytabex.ppc.service.NotificationService;
import com.cytabex.ppc.service.PlatStatisticsService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Application entry that sets up crash handling, app paths, account and game data, caches and
 * system broadcast receivers, once per process.
 */
public class MainApplication extends BaseApplication {
	private static MemeryCache memeryCache = null;
	
	private static boolean hasInit = false;
	public static String exceptionInfo;
	
	private static NetStateReceiver netstateReceiver;
	private static UserBroadcast userBroadcast;
	private static AppBroadcast appBroadcast;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		UIUtils.fixBigFont();
	}
	
	public static  boolean isCheckOK=false;

	/** Set by the HTC account login: whether the account came with a primary weibo account. */
	public static boolean isWeiboAccount;
	
	/**
	 * Builds a JSON string with "mac" and "device_id". The id falls back from the telephony id to
	 * the MAC, then to ANDROID_ID. Any exception, such as a missing permission or absent service,
	 * makes it return null.
	 */
	public static String getDeviceInfo(Context context){
		try{
		org.json.JSONObject json = new org.json.JSONObject();
		TelephonyManager tm = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		String device_id = tm.getDeviceId();
		
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
		String mac = wifi.getConnectionInfo().getMacAddress();
		json.put("mac", mac);
		
		// An empty telephony id is replaced by the MAC, which is still stored under "mac" too.
		if( TextUtils.isEmpty(device_id) ){
		device_id = mac;
		}
		
		// This runs only when both the telephony id and the MAC were empty.
		if( TextUtils.isEmpty(device_id) ){
		device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		}
		
		json.put("device_id", device_id);
		return json.toString();
		}catch(Exception e){
		e.printStackTrace();
		}
		return null;
		}
	
	/**
	 * Runs its body at most once per process. hasInit is set before any work, so a call made
	 * during or after init is skipped; after a crash it is cleared again, so that the crash
	 * screen's restart runs the init in full. Returns whether the app is set up, which it is not
	 * when a crash file sent the user to the crash screen.
	 */
	public static boolean initApp()
	{
		JLog.info("initAppData hasInit"+hasInit);
		if(!hasInit)
		{
			hasInit = true;
			
			CrashHandler.getInstance().init(MainApplication.appContext);
			FileUtils.initAppPath();
			
			/*异常检测*/
			
				MobclickAgent.openActivityDurationTrack(false);
				
				// If the previous run left a crash file, its text is kept in exceptionInfo and the
				// file is removed. The rest of init is skipped: the crash screen reports the crash,
				// cleans the data and restarts the app; a crash again after that cleaning opens
				// the rollback screen.
				File crashFile = new File(FileUtils.CFG_APP_CRASH_FILE);
				if(crashFile.exists())
				{
					exceptionInfo = FileUtils.readString(FileUtils.CFG_APP_CRASH_FILE);
					JLog.info("initAppData crashFile.exists = "+exceptionInfo);
					crashFile.delete();
					hasInit = false;
					UIUtils.gotoActivity(AccountSPManager.getCrashCount() == 0 ? CrashActivity.class
							: CrashRollbackActivity.class);
				}
				else{
					initBaseApp();
					JoloAccoutUtil.initJoloAccountUtil(appContext, "system");
					MyFavorDataMgr.initMyFavorDataMgr();
					MyGamesDataManager.initLocalGames();
					// This replaces any cache already made lazily by getMemeryCache.
					memeryCache=new MemeryCache();
					SLog.init(false, false, SLog.LEVEL_DEBUG, false);
					
					registerBroadcastReceiver();
					
					NotificationService.restartNotificationService(appContext);
					appContext.startService(new Intent(appContext, PlatStatisticsService.class));
				}
			
			
		}
		return hasInit;
	}
	
	/**
	 * netstateReceiver alone guards all three registrations, so they are made together or not at
	 * all.
	 */
	public static void registerBroadcastReceiver(){
		if (netstateReceiver == null) {
			//注册网络变化监听事件
			netstateReceiver = new NetStateReceiver();
			appContext.registerReceiver(netstateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
			//注册开屏事件
			userBroadcast = new UserBroadcast();
			appContext.registerReceiver(userBroadcast, new IntentFilter(Intent.ACTION_USER_PRESENT));
		
			//添加安装卸载监听
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED); 
			filter.addAction("android.intent.action.ACTION_PACKAGE_REPLACED");   
			// Package broadcasts carry a package: data URI and match only when this scheme is
			// added.
			filter.addDataScheme("package");
			appBroadcast = new AppBroadcast();
			appContext.registerReceiver(appBroadcast, filter);
		}
	}

	/**
	 * Fields are nulled after unregistering so registerBroadcastReceiver can register them again.
	 */
	public static void unregisterBroadcastReceiver(){
		if(appContext != null){
			if (netstateReceiver != null) {
				appContext.unregisterReceiver(netstateReceiver);
				netstateReceiver = null;
			}
			if (userBroadcast != null) {
				appContext.unregisterReceiver(userBroadcast);
				userBroadcast = null;
			}
			if (appBroadcast != null) {
				appContext.unregisterReceiver(appBroadcast);
				appBroadcast = null;
			}
		}
	}

	//启动下载服务
	@SuppressLint("NewApi")
	private static void startDownloadService(){
		Intent intentManager = new Intent(appContext, DownLoadService.class);
		// From API 26 a service started from the background must go through
		// startForegroundService.
		if(android.os.Build.VERSION.SDK_INT >= 26){
			appContext.startForegroundService(intentManager);
		}else{
			appContext.startService(intentManager);
		}
		JLog.i("mainApp", "startDownloadService");
	}
	
	public static void stopAllService(){
		if(appContext != null){
			Intent stopDownLoadIntent = new Intent(appContext, DownLoadService.class);
			// Both services receive the same code 119 through the "action" extra and their own
			// start paths.
			stopDownLoadIntent.putExtra("action", 119);
			appContext.startService(stopDownLoadIntent);
			
			NotificationService.startNotification(appContext, 119);
		}
	}
	
	//继续下载
	public static void continueDownloadService() {
		if(appContext != null){
			Intent continueService = new Intent(appContext, DownLoadService.class);
			// "action" 1 is what DownLoadService receives here. Compare with 119 in
			// stopAllService.
			continueService.putExtra("action", 1);
			appContext.startService(continueService);
		}
	}
	
	
	/**
	 * Creates the cache lazily when initApp has not made it, so callers never get null.
	 */
	public static MemeryCache getMemeryCache()
	{
		if(memeryCache == null)
			memeryCache = new MemeryCache();
		return memeryCache;
	}
	/**
	 * True only when both the API level is at least 15 and isHTCGameZone holds.
	 */
	public static boolean isSupportHTCAccount() {
		if(android.os.Build.VERSION.SDK_INT >= 15 && isHTCGameZone())
			return true;
		return false;
	}
	
}
