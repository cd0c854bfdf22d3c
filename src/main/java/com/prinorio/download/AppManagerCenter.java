/*
 * Static entry point that works out an APP_STATE_* code for a package and drives installs and
 * downloads. getGameAppState combines three sources in order: staticInstallPkg, the package
 * manager and the foreground DownloadTaskMgr task. installGameApk installs an APK it finds on
 * disk, or starts a download when the file is missing. The download calls pass through to
 * DownloadTaskMgr and keep MyGamesDataSource in step. staticInstallPkg is shared between
 * installRoot's worker thread and callers of getGameAppState and installGameApk: while a package
 * is in it, its state reads as INSTALLING and new install requests for it are ignored.
 */
package com.prinorio.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.PackageUtils;
import com.prinorio.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * app管理中心
 * */

public class AppManagerCenter {
	protected static final String TAG = "AppManagerCenter";
	/**
	 * isOldVersionExist compares against this same package name, written there as a literal.
	 */
	public static final String OLD_PKG_NAME = "com.cytabex.ppc";
	
	/**
	 * Read when the class is first loaded, so BaseApplication.appContext must already be set by
	 * then, or this stays null.
	 */
	private static final Context context = BaseApplication.appContext;
	
	/**正在静默安装的Pkg,放入此处的游戏当成正在安装*/
	private static HashSet<String> staticInstallPkg = new HashSet<String>();
	
	/**
	 * Codes returned by getGameAppState, numbered one after another from 0x1000.
	 */
	public static final int APP_STATE_UNEXIST = 0x1000;
	public static final int APP_STATE_DOWNLOADING = 0x1001;
	public static final int APP_STATE_DOWNLOAD_PAUSE = 0x1002;
	public static final int APP_STATE_DOWNLOADED = 0x1003;
	public static final int APP_STATE_INSTALLED = 0x1004;
	public static final int APP_STATE_UPDATE = 0x1005;
	public static final int APP_STATE_WAIT = 0x1006;
	public static final int APP_STATE_INSTALLING = 0x1007;

	/**
	 * 检测指定包名表示的app是否存在
	 * 
	 * @param appPackage
	 *            要检测的应用程序的包名
	 * @return 是否存在
	 */
	public static boolean isAppExist(String appPackage) {
		// Any exception from getPackageInfo, including a package not being found, counts as not
		// installed.
		boolean isExist = false;
		try {
			BaseApplication.appContext.getPackageManager().getPackageInfo(appPackage, 0);
			isExist = true;
		} catch (Exception e) {
			isExist = false;
		}
		return isExist;
	}

	/**
	 * 返回App的状态标识码
	 */
	public static int getGameAppState(String packageName, String gameCode, int versionCode) {
		// Order matters. A null package gives UNEXIST, and a package in staticInstallPkg returns
		// INSTALLING at once. After that, the package manager decides between INSTALLED and
		// UPDATE, and a foreground download task can override that result.
		int state = APP_STATE_UNEXIST;
		if (packageName == null) {
			return state;
		}
		//当成正在安装
		if(staticInstallPkg.contains(packageName)){
			state = APP_STATE_INSTALLING;
			return state;
		}
		if (isAppExist(packageName)) {
			state = APP_STATE_INSTALLED;
			if (appIsNeedUpate(packageName, versionCode)) {
				state = APP_STATE_UPDATE;
			} 
		} 
		
		DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(packageName);
		// Background tasks are ignored, so a silent download does not change the returned state.
		if (task != null && !task.isBackgroundTask()) {
			switch (task.gameDownloadState) {
			case 1:
				// When an update exists, a server versionCode newer than the task's saved one
				// keeps UPDATE, because the downloaded APK is older. Otherwise the downloaded APK
				// is the update: for example, server 5 and task 5 give DOWNLOADED.
				if(APP_STATE_UPDATE==state){
					//新的版本的要显示升级
					if(versionCode>task.loadGame.gameVersionCode){
						state = APP_STATE_UPDATE;
					}else{
						//该游戏已下载完成，但是还没安装
						state = APP_STATE_DOWNLOADED;
					}				
				}else if(APP_STATE_INSTALLED==state){
					//海盗游戏,显示安装
					if(MyGamesDataSource.getInstance().isPirateGame(packageName)){
						// An installed game flagged by isPirateGame reports DOWNLOADED, and
						// installGameApk uninstalls such a game rather than installing it; other
						// installed games stay INSTALLED.
						state = APP_STATE_DOWNLOADED;
					}
				}else{
					state = APP_STATE_DOWNLOADED;
				}
				break;
			case 3:
				state = APP_STATE_DOWNLOADING;
				break;
			case 2:
			case 4:
				state = APP_STATE_DOWNLOAD_PAUSE;
				break;
			// Any other task state keeps the result from the package manager.
			case 0:				
				state = APP_STATE_WAIT;
				break;
			}
		}
		return state;
	}


	/**
	 * 安装apk,并添加到我的游戏
	 * 
	 * @param gameApp
	 */
	public static  void installGameApk(GameBean  gameApp) {
		// Adds the game to MyGamesDataSource by default.
		installGameApk(gameApp,true);
	}

	/**
	 * 安装apk
	 * isAddToMygame 是否添加到我的游戏
	 */
	public static  void installGameApk(GameBean  gameApp,boolean isAddToMygame) {
		if (gameApp == null) {
			return;
		}

		String gamePackage = gameApp.gamePkgName;
		String gameCode=gameApp.gameCode;
	
		//在此处防止下载完成多次安装
		if(staticInstallPkg.contains(gamePackage)){
			return;
		}
		
		// An installed game flagged by isPirateGame is uninstalled and the method returns, so this
		// call installs nothing and records no event.
		if(isAppExist(gamePackage)){
			MyGamesDataSource gameData = MyGamesDataSource.getInstance(); 
			if(gameData.isPirateGame(gamePackage)){
				uninstallGameApp(gamePackage);
				return;
			}
		}
		
		//先检测APK文件是否存在，如果存在直接安装，不存在则重新下载
		String filePath=FileUtils.getGameAPKFilePath(gameCode);
		File apkFile=new File(filePath);
		if(apkFile.exists()){
			if(isAddToMygame){
				//添加到我的游戏
				MyGamesDataSource.getInstance().addGame(gameApp);
			}
			
			
			// The gameCode equal to CFG_GAMECODE_SELF_CAMECODE uses installNormal and returns
			// early, so no statistics event is recorded for it. Among other games, HTC channel
			// builds use installNormal and the rest go through installRoot on a background thread.
			if(FileUtils.CFG_GAMECODE_SELF_CAMECODE.equals(gameCode)){
				PackageUtils.installNormal(BaseApplication.appContext, filePath);
				return;
			}else{
				if(ClientInfo.isHTCChannel()){
					PackageUtils.installNormal(context, filePath);
				}else{
					installRoot(filePath,gamePackage);
				}
			}
		}else{
			startDownload(gameApp);
		}
		// Event 12 is recorded after an install or a new download is started; fromOtherSource adds
		// the third-party-market source tag.
		if(gameApp.fromOtherSource){
			StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 12, gameCode, gamePackage,StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET,null,null));
		}else{
			StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 12, gameCode, gamePackage));
		}
	}
	
	//通知下载界面刷新
	private static void refreshUI(){
		// Sends code 1001 to DownloadTaskMgr's UI listeners.
		DownloadTaskMgr.getInstance().notifyRefreshUI(1001);
	}
	

	/**
	 * 在后台线程中静默安装
	 * @param path
	 * @param pkg
	 */
	public static void installRoot(final String path,final String pkg){
		// The package is added to staticInstallPkg and the UI refreshed before the blocking
		// install, then it is removed and the UI refreshed again. During the install,
		// getGameAppState therefore reports INSTALLING and installGameApk ignores repeats.
		final Runnable r = new Runnable() {
			public void run() {
				
				staticInstallPkg.add(pkg);
				//刷新UI
				refreshUI();
				PackageUtils.install(context, path);
				staticInstallPkg.remove(pkg);
				//刷新UI
				refreshUI();
				
			}
		};
		 
		new Thread(r).start();
	}
	
	/**
	 * 手动删除应用
	 */
	public static void uninstallGameApp(String packageName) {
        PackageUtils.uninstallNormal(BaseApplication.appContext, packageName);
	}


	/**
	 * 判断程序是否需要更新
	 */
	public static boolean appIsNeedUpate(String packageName, int versionCode) {
		// True only when the installed versionCode is lower than the given one. For example,
		// installed 3 against 4 gives true, and 4 against 4 gives false; a missing package or a
		// failed lookup gives false.
		boolean isNeedUpdate = false;
		try {
			PackageInfo packageInfo = BaseApplication.appContext.getPackageManager().getPackageInfo(packageName,
					0);
			if (packageInfo != null && packageInfo.versionCode < versionCode) {
				isNeedUpdate = true;
			}
		} catch (Exception e) {
			isNeedUpdate = false;
		}
		return isNeedUpdate;
	}

	/**
	 * 获取App的版本名称
	 * 
	 * @param packageName
	 * @return versionName
	 */
	public static String getAppVersionName(String packageName) {
		// A missing package gives an empty string rather than null.
		String versionName = "";
		try {
			PackageInfo packageInfo = BaseApplication.appContext.getPackageManager().getPackageInfo(packageName,
					0);
			versionName = packageInfo != null ? packageInfo.versionName : "";
		} catch (Exception e) {
			versionName = "";
		}
		return versionName;
	}

	/**
	 * 返回App的包信息
	 * 
	 * @param packageName
	 * @return
	 */
	public static PackageInfo getAppPackageInfo(String packageName) {
		// Null when the package is not installed or the lookup fails.
		PackageInfo packageInfo = null;
		try {
			packageInfo = BaseApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			packageInfo = null;
		}
		return packageInfo;
	}
	
	
	/**
	 * 开始下载游戏
	 * @param game
	 */
	public static void startDownload(GameBean game){
		// Foreground start, which also adds the game to MyGamesDataSource.
		startDownload(game, false);
	}
	
	//添加数据
	public static void addDownload(GameBean game) {
		// Needs a download URL and a package name. This only queues a task; unlike startDownload,
		// it does not add the game to MyGamesDataSource.
		if(game==null||game.gameDownloadUrl==null||game.gamePkgName==null){
			return;
		}
		DownloadTaskMgr.getInstance().addDownloadTask(game);
	}
	
	public static void startDownloadBackground(GameBean game){
		// Only acts when the local setting "auto_load" is "on". An existing foreground task is
		// never turned into a background one; with no task or a background task, the download
		// starts in the background.
		String autoLoad = DataStoreUtils.readLocalInfo("auto_load");
		if("on".equals(autoLoad)){
			DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(game.gamePkgName);
			if(task==null||task.isBackgroundTask()){
				startDownload(game,true);
			}
		}
	}

	
	/**
	 * 开始下载一个游戏
	 * @param game	游戏信息
	 * @param isBackgroundTask	是否是后台下载任务
	 */
	private static void startDownload(GameBean game,boolean isBackgroundTask){
		// Background downloads skip MyGamesDataSource, so they do not show up as user games.
		if (game == null||game.gameDownloadUrl==null||game.gamePkgName==null) {
			return;
		}
		//开始下载
		DownloadTaskMgr.getInstance().startDownloadApi(game,isBackgroundTask);
		if(!isBackgroundTask){
			MyGamesDataSource.getInstance().addGame(game);	
		}

	}
	
   /** 暂停下载
	*  isUserPressed,是否是用户操作
	*/
	public static void pauseDownload(GameBean game,boolean isUserPressed){
		DownloadTaskMgr.getInstance().pauseDownload(game,isUserPressed);
	}
	
	/**取消下载, 如果当时没有下载,就是取消等待
	 */
	public static void cancelDownload(GameBean game){
		// game must be non-null, since its fields are read for the analytics event after the
		// cancel and the removal from my games.
		DownloadTaskMgr.getInstance().cancelDownload(game);
		
		//取消的时候,需要从我的游戏中移出
		MyGamesDataSource.getInstance().deleteGame(game);
		
		
        MobclickAgent.onEvent(BaseApplication.appContext, "E_CANCEL_DOWNLOAD", " [PKG] = " + game.gamePkgName + " [LISTCODE] = " + game.listcode);
	}

	/**删除下载游戏的APK
	 * @param game
	 */
	public static void deleteDownloadGameApk(GameBean game){
		// Same cancel and removal as cancelDownload, but without the analytics event.
		DownloadTaskMgr.getInstance().cancelDownload(game);
		 
		MyGamesDataSource.getInstance().deleteGame(game);
	}
	
	/**
	 * 继续所有下载任务
	 */
	public static void continueAllDownload(boolean isUser){
		JLog.i("AppManagerCenter", "APP continueAllDownload");
		DownloadTaskMgr.getInstance().continueAllDownload(isUser);
	}
	
	/**
	 * 暂停下载所有APP
	 */
	public static void pauseAllDownload(){
		DownloadTaskMgr.getInstance().pauseAllDownload();
	}
	

	
	/**
	 * 获取一个正在下载的App的进度
	 * */
	public static int getDownloadProgress(String gamePackage){
		return DownloadTaskMgr.getInstance().getDownloadProgress(gamePackage);
	}
	
	/**
	 * 设置刷新的listener
	 */
	public static void setDownloadRefreshHandle(UIDownLoadListener refreshHanle){
		DownloadTaskMgr.getInstance().setUIDownloadListener(refreshHanle);
	}
	
	/**
	 * 移出listener
	 */
	public static void removeDownloadRefreshHandle(UIDownLoadListener refreshHanle){
		DownloadTaskMgr.getInstance().removeUIDownloadListener(refreshHanle);
	}
	
	/**
	 * 是否有下载中的游戏
	 */
	public static boolean hasDownloadingApp(){
		return DownloadTaskMgr.getInstance().hasDownloadingTask();
	}
	
    /**
     * Used by showInstalledAppDetails: SCHEME builds the details URI on API 9 and above, and the
     * other constants address the settings activity on older versions.
     */
    private static final String SCHEME = "package";
    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
    private static final String APP_PKG_NAME_22 = "pkg";
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
    
    /**
     * 查看老的jolokw 还存在不 
     */
    public static boolean isOldVersionExist(){
    	// Returns true when the old package is installed as a system app or an updated system app.
    	List<PackageInfo> appList = context.getPackageManager().getInstalledPackages(0x00002000);
		 int appListSize = appList.size();
		 for (int i=0; i<appListSize; i++) {
		 	PackageInfo pkgInfo = appList.get(i);
			//如果App是属于系统产品设置下的
			if ("com.cytabex.ppc".equalsIgnoreCase(pkgInfo.packageName)) {
				if(isSystemApp(pkgInfo)||isSystemUpdateApp(pkgInfo)){
					return true;
				}
			}
		 }
    	return false;
    }
	 
	 /**
	  * Tests the FLAG_SYSTEM bit of the package's application flags.
	  */
	 public static boolean isSystemApp(PackageInfo pInfo){
		 return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0);
	 }
	 
	 /**
	  * Looks the package up with the same flags value as isOldVersionExist; a missing package or a
	  * failed lookup gives false.
	  */
	 public static boolean isSystemApp(String packageName){
		 boolean isSystemApp=false;
		 try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0x00002000);
			if(pInfo!=null){
				isSystemApp = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0;
			}
		} catch (Exception e) {
			isSystemApp = false;
		}
		 
		return isSystemApp;
	 }
	 
	 /**
	  * Tests the FLAG_UPDATED_SYSTEM_APP bit, which is set when a system app has been replaced by
	  * an update.
	  */
	 public static boolean isSystemUpdateApp(PackageInfo pInfo){
		 return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) !=0);
	 }
    
    

    /**
     * 跳转到系统的应用详情页.
     *
     * @param context     应用程序上下文
     * @param packageName 应用程序包名
     */
    public static void showInstalledAppDetails(Context context,String packageName) {
		// Does nothing for a package that is not installed.
		if(isAppExist(packageName)){
            Intent intent = new Intent();
            final int apiLevel = Build.VERSION.SDK_INT;
            // API 9 and above use the application details settings action with a package: URI.
            // Older versions start the settings activity by class name, with the extra key "pkg"
            // on API 8 and the longer key below that.
            if (apiLevel >= 9) {
                //2.3+
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts(SCHEME, packageName, null);
                intent.setData(uri);
            } else {
                //2.2 or 2.1
                String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22 : APP_PKG_NAME_21);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
                intent.putExtra(appPkgName, packageName);
            }
            context.startActivity(intent);
		}
    }

}
