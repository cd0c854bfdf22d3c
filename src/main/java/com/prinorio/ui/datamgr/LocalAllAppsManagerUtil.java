package com.prinorio.ui.datamgr;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.prinorio.BaseApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.uploadappsinfo.UploadAppsInfo;
import com.prinorio.threads.SQLSingleThreadExcutor;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * @Description 本地APP管理器
 * 
 * @Klass_name LocalAllAppsManagerUtil
 */
public class LocalAllAppsManagerUtil {

	/**
	 * Message codes for searchAppsHandler; RELEASE_ALL_APPS is posted with a 60 second delay once
	 * the games search completes, and it drops both caches.
	 */
	protected static final int RELEASE_ALL_APPS = 100;
	protected static final int SEARCH_ALL_GAMES_COMPLETED = 2;
	protected static final int SEARCH_ALL_APPS_COMPLETED = 1;
	/**
	 * 所有APP的信息
	 */
	private static ArrayList<PackageInfo> allaApps = null;
	/**
	 * 再设备上所有的游戏类别(安装过的游戏)
	 */
	private static ArrayList<GameBean> allGames = null;
	/**
	 * 非系统APP的信息串(包名,版本名称,版本号;)
	 */
	private static String apksInfoString = null;
	/**
	 * 是否正在获取APP信息
	 */
	private static boolean running = false;
	/**
	 * 当前获取到APP信息后,是否需要执行上传操作(App信息上传和本地游戏信息查找都用到了当前类来做缓存)
	 */
	private static boolean isUpload = false;
	/**
	 * 处理APP和游戏查找结果的Handler
	 */
	private static Handler searchAppsHandler = null;
	/**
	 * 返回安装的游戏类别的回掉接口
	 */
	private static GetLocalGamesCallback gamesCallback = null;

	/** 私有构造函数. */
	private LocalAllAppsManagerUtil() {
	}

	/**
	 * 获取本地得到执行的Runnable
	 * 
	 * @return
	 */
	private static Runnable newGetAllAppsRunnable() {
		Runnable getAllAppsRunnable = new Runnable() {

			@Override
			public void run() {
				// The scan fills a local list and publishes it to allaApps only at the end, so
				// readers never see a half-filled list.
				ArrayList<PackageInfo> tmpAllApps = new ArrayList<PackageInfo>();
				PackageManager pManager = BaseApplication.appContext
						.getPackageManager();
				// The string is appended to rather than replaced, so a scan run before an upload
				// has cleared it adds entries onto the old text.
				if (apksInfoString == null) {
					apksInfoString = ""; // 初始化apksInfoString
				}

				List<PackageInfo> paklist = pManager.getInstalledPackages(0);
				PackageInfo pak;
				for (int i = 0; i < paklist.size(); i++) {
					pak = (PackageInfo) paklist.get(i);
					tmpAllApps.add(pak);
					// 判断是否为非系统预装的应用程序
					if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) <= 0) {
						// Each non-system package adds "name,versionName,versionCode;", for
						// example "a.b,1.2,12;". A null versionName appears as the text "null".
						apksInfoString += (pak.packageName + "," // Package Name
								+ pak.versionName + "," // 版本名称
								+ pak.versionCode + // 版本号
								";");
					}

				}
				allaApps = tmpAllApps;
				// 处理完成
				running = false;
				if (searchAppsHandler != null) {
					searchAppsHandler.sendEmptyMessage(SEARCH_ALL_APPS_COMPLETED);
				}
			}
		};
		return getAllAppsRunnable;
	}

	/**
	 * 初始化APP信息
	 */
	private static void initAllAppsInfo(boolean upload) {
		// A new Handler replaces the old one on each call and binds to the calling thread's
		// Looper, so this must be called from a thread that has one.
		searchAppsHandler = new Handler() {

			public void handleMessage(Message msg) {
				int msgWhat = msg.what;
				switch (msgWhat) {
				case SEARCH_ALL_APPS_COMPLETED:
					// isUpload holds the value from the latest call only; a later call with false
					// cancels the upload that an earlier call asked for.
					if (isUpload) {
						// 执行上传操作的上传
						doUploadAppsInfo();
					}
					//在查到APP后查找GAMES
					SQLSingleThreadExcutor.getInstance().execute(
							newSearchLocalAllGamesRunable());
					break;
				case SEARCH_ALL_GAMES_COMPLETED:
					if (gamesCallback != null) {
						gamesCallback.fetchLocalGames(allGames);
					}
					// The caches live for 60 seconds after games are delivered, and then the next
					// request scans the device again.
					searchAppsHandler.sendEmptyMessageDelayed(RELEASE_ALL_APPS,
							60000);
					break;
				case RELEASE_ALL_APPS:
					allaApps = null;
					allGames = null;
					break;
				default:
					break;
				}
			}
		};
		// If a scan is already running or the apps are cached, no new scan starts. The handler is
		// still replaced and the flag still updated.
		isUpload = upload;
		if (allaApps == null && !running) {
			running = true;
			Runnable getAllAppsRunnable = newGetAllAppsRunnable();

			// 异步线程
			new Thread(getAllAppsRunnable).start();
		}
	}

	/**
	 * 上传APP使用信息
	 */
	public static void uploadAppInfo() {
		// 上传间隔时间
		String s = DataStoreUtils.readLocalInfo("e");
		Long timeIntervalValue = null;
		try {
			// A missing or non-numeric stored interval falls back to 10 days, which is 864000000
			// ms. The trailing long factor comes after an int product that still fits in an int.
			timeIntervalValue = Long.valueOf(s);
		} catch (Exception e) {
			//10天
			timeIntervalValue = 10 * 24 * 60 * 60 * 1000 * 1l;
		}
		// 最近一次的上传时间
		String s1 = DataStoreUtils.readLocalInfo("upload_last_time");
		Long uploadLastTimeValue = null;
		try {
			// A missing last time counts as 0, so the first check always passes the interval test.
			uploadLastTimeValue = Long.valueOf(s1);
		} catch (Exception e) {
			uploadLastTimeValue = 0l;
		}

		// 当前时间
		long cunrrentTime = (System.currentTimeMillis());
		if (cunrrentTime - uploadLastTimeValue >= timeIntervalValue) {
			// A null string means no scan result is pending, so a scan runs first and the upload
			// follows from the completion message.
			if (apksInfoString == null) {
				initAllAppsInfo(true);
			} else {
				doUploadAppsInfo();
			}
		}
	}

	/**
	 * 执行APP信息上传
	 */
	private static void doUploadAppsInfo() {
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// This runs on the single SQL thread, so the upload is queued behind any games
				// search already submitted.
				if (apksInfoString != null) {
					UploadAppsInfo upload = new UploadAppsInfo();
					upload.uploadAppsInfo(apksInfoString);
					// 清空APK本地信息串,以便生成下次上传的新内容
					apksInfoString = null;
				}
			}
		});
	}

	/**
	 * 得到本地安装的游戏
	 * 
	 * @param callback
	 */
	public static void getOthersGames(GetLocalGamesCallback callback) {
		// A non-null allGames, even an empty placeholder, blocks new searches and skips the
		// callback until RELEASE_ALL_APPS clears it.
		if (allGames == null) {
			// The empty placeholder marks a search as started; the runnable gives up if the list
			// has been released to null.
			allGames = new ArrayList<GameBean>();
			gamesCallback = callback;
			Runnable searchLocalAllGames = newSearchLocalAllGamesRunable();
			if (allaApps == null) {
				initAllAppsInfo(false);
			} else {
				SQLSingleThreadExcutor.getInstance().execute(
						searchLocalAllGames);
			}
		}
	}

	/**
	 * getOthersGames()方法中调用此方法,生成一个Runnable来执行游戏查询
	 * 
	 * @return
	 */
	private static Runnable newSearchLocalAllGamesRunable() {

		Runnable searchRunnable = new Runnable() {

			@Override
			public void run() {
				// 服务器上的所有Games
				HashSet<String> allServerGames = MainApplication
						.getMemeryCache().getGames();
				// Returning here never posts SEARCH_ALL_GAMES_COMPLETED, so the callback is not
				// called and the placeholder list stays in place.
				if (allaApps == null || allaApps.size() == 0) {
					return;
				}
				if (allGames == null) {
					return;
				}
				ArrayList<GameBean> tmpGames = new ArrayList<GameBean>();
				// The local copy keeps the loop on one list even if RELEASE_ALL_APPS nulls the
				// field meanwhile.
				ArrayList<PackageInfo> tmpAllApps = allaApps;
				for (PackageInfo oneAPP : tmpAllApps) {
					if (allServerGames.contains(oneAPP.packageName)) {
						GameBean iGameBean = createGameBeanByPkgInfo(oneAPP);
						tmpGames.add(iGameBean);
					}
				}
				allGames = tmpGames;

				searchAppsHandler.sendEmptyMessage(SEARCH_ALL_GAMES_COMPLETED);
			}
		};
		return searchRunnable;
	}
	
	/**
	 * @Description 根据包名取游戏信息
	 * @param pkgName
	 * @return
	 */
	public static GameBean createGameBeanByPkgName(String pkgName){
		// Returns null when the package is not installed.
		PackageManager pManager = BaseApplication.appContext
				.getPackageManager();
		try {
			PackageInfo pkgInfo = pManager.getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
			return createGameBeanByPkgInfo(pkgInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * @Description 刚PKGInfo 创建GAMEBean
	 * @param pkgInfo
	 * @return
	 */
	private static GameBean createGameBeanByPkgInfo(PackageInfo pkgInfo) {
		PackageManager pManager = BaseApplication.appContext
				.getPackageManager();
		GameBean iGameBean = new GameBean();
		iGameBean.gameName = (String) pManager
				.getApplicationLabel(pkgInfo.applicationInfo);
		iGameBean.gamePkgName = pkgInfo.packageName;
		iGameBean.gameVersionCode = pkgInfo.versionCode;
		iGameBean.gameVer = pkgInfo.versionName;
		iGameBean.gameIconSmall = "file://"
				+ pkgInfo.packageName;
		String fileName = FileUtils
				.getImageCacheFileName(iGameBean.gameIconSmall);
		File pngFile = new File(fileName);
		if (!pngFile.exists()) {
			try {
				// The cast fails for icons that are not BitmapDrawable; the outer catch then sets
				// the icon to null and the bean is still returned.
				BitmapDrawable iGameIconDrawable = (BitmapDrawable) pManager
						.getApplicationIcon(pkgInfo.applicationInfo);
				Bitmap iGameIconBitmap = iGameIconDrawable.getBitmap();
				ByteArrayOutputStream pngOS = new ByteArrayOutputStream();
				iGameIconBitmap.compress(Bitmap.CompressFormat.PNG, 90, pngOS);

				FileUtils.savePng(pngOS, iGameBean.gameIconSmall);
				try {
					pngOS.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				iGameBean.gameIconSmall = null;
			}
		}
		return iGameBean;
	}

	/**
	 * @Description 返回安装游戏的回调接口
	 * 
	 * @Klass_name GetLocalGamesCallback
	 */
	public interface GetLocalGamesCallback {
		public void fetchLocalGames(ArrayList<GameBean> allGamess);

	}
}
