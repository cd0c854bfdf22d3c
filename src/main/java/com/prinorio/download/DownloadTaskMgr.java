/*
 * Keeps one in-memory registry of game download tasks keyed by package name, filled from the
 * database on a background thread and written back to it on each state change. Public calls start,
 * pause, resume, cancel or query tasks; startDownload decides whether to create, reuse, reset or
 * just install a task, then hands it the shared state callback. That callback records completion
 * or failure, verifies and renames the finished file, schedules delayed retries and resumes
 * background work. UI notifications go as messages to a main-looper Handler, which also re-posts a
 * one-second speed refresh while any task is in state 3. Tasks are either background or user
 * tasks, and only user tasks enter the lists behind counts and the visible task list.
 */
package com.prinorio.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.database.dao.GameDAO;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.threads.SQLSingleThreadExcutor;
import com.prinorio.util.CRCUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;

public class DownloadTaskMgr {
	/**
	 * Created lazily by getInstance; the constructor builds the handler, callback and maps and
	 * queues the database load.
	 */
	private static DownloadTaskMgr instance = null;
	private static final String TAG = "DownloadTaskMgr";

	/**
	 * Every task, background or user, keyed by package name; also the lock used for iteration and
	 * for start decisions.
	 */
	private HashMap<String, DownloadTask> loadGametasks;
	/**
	 * User tasks that were not in state 1 when added; its size is the count given to count
	 * listeners and returned by getDownloadCount. checkDownloadSucess removes a user task from it
	 * when its download succeeds.
	 */
	private ArrayList<DownloadTask> loadingTasks;
	/**
	 * User tasks in insertion order, returned as-is by getDownloadTasks.
	 */
	private ArrayList<DownloadTask> userLoadTasks;
	/**
	 * Created on first registration, so null means no listener has ever been added.
	 */
	private HashSet<UIDownLoadListener> uiListners;
	/** UI更新 Handler */
	private Handler loadHandler;
	private GameDAO loadGameDAO;
	/**
	 * One DownloadState instance is passed to every task's startTask, so all task callbacks share
	 * the completion and retry logic below.
	 */
	private DownloadState loadListener;

	/** 下载延迟重连 **/
	private final static int RETRY_DOWNLOAD_Message = 9;
	/**
	 * Delay before a retry message fires: 6000 ms.
	 */
	private static int RETRY_DOWNLOAD_INTERVAL = 6 * 1000;

	/** 下载数量改变UIListener **/
	private HashSet<UIDownloadCountListener> countListener;

	/**
	 * Scratch copy reused on each notification so a listener may add or remove listeners during
	 * its callback without breaking the loop.
	 */
	private HashSet<UIDownLoadListener> loopListners;

	private DownloadTaskMgr() {
		initDownloadAppMode();
	}

	/**
	 * Called only from loadHandler, so listeners are invoked on the main thread; returns at once
	 * when none are registered.
	 */
	private void notifyUIDownloadState(int flag, int errorCode, String pkgname) {
		if (uiListners == null || uiListners.size() == 0) {
			return;
		}
		if (loopListners == null) {
			loopListners = new HashSet<UIDownLoadListener>();
		}
		// 复制一份监听集合再遍历，避免回调中增删监听
		loopListners.clear();
		loopListners.addAll(uiListners);
		Iterator<UIDownLoadListener> iterator = loopListners.iterator();
		while (iterator.hasNext()) {
			UIDownLoadListener listener = iterator.next();
			listener.handleDownloadState(flag, errorCode, pkgname);
		}
		// Clearing afterwards drops references so removed listeners are not held until the next
		// notification.
		loopListners.clear();
	}

	/** 请求刷新UI */
	public void notifyRefreshUI(int flag) {
		// Sends the code with no package name and arg1 0, e.g. 1001 after addDownloadTask creates
		// a task.
		notifyDLTaskUIMsgToHandler(flag, null, 0, false);
	}

	/** 自定义方法，请求刷新UI */
	private void notifyDLTaskUIMsgToHandler(int what, String pkgname, int arg1, boolean isBackground) {
		// Background tasks never produce UI messages through this overload.
		if (isBackground)
			return;
		notifyDLTaskUIMsgToHandler(what, pkgname, arg1, 0);
	}

	/**
	 * The package name goes in obj and the error code or value in arg1; handleMessage reads them
	 * back from the same fields.
	 */
	private synchronized void notifyDLTaskUIMsgToHandler(int what, String pkgname, int arg1, long delayMillis) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = pkgname;

		loadHandler.sendMessageDelayed(msg, delayMillis);
	}

	public static DownloadTaskMgr getInstance() {
		if (instance == null) {
			instance = new DownloadTaskMgr();
		}
		return instance;
	}

	/**
	 * The handler and callback exist before the maps are created, and the database load is queued
	 * last so its thread sees the maps.
	 */
	private void initDownloadAppMode() {
		JLog.vipLog("initDownloadAppMode");
		loadGameDAO = GameDAO.getInstance();
		loadHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(final android.os.Message msg) {
				// Code 5 is the progress refresh; removing pending 5s first merges duplicates, and
				// updateLoadingNetSpeed posts the next 5 one second later while any task is in
				// state 3.
				if (5 == msg.what) {
					// 更新下载速率和UI，一秒更新一次
					loadHandler.removeMessages(5);
					updateLoadingNetSpeed();
					notifyUIDownloadState(msg.what, msg.arg1, (String) msg.obj);
				}
				else if (RETRY_DOWNLOAD_Message == msg.what) {
					String pkgName = (String) msg.obj;
					if (TextUtils.isEmpty(pkgName)) {
						return;
					}
					DownloadTask task = getDownloadTask(pkgName);
					if (task != null) {
						startDownload(task.loadGame, task.isBackgroundTask(), false);
						// Retry messages never set arg1, so the UI gets code 5 with 0.
						notifyUIDownloadState(5, msg.arg1, (String) msg.obj);
					}
				}
				else {
					notifyUIDownloadState(msg.what, msg.arg1, (String) msg.obj);
				}
			};
		};

		loadListener = new DownloadState() {

			@Override
			public void onDownloadState(int flag, String pkgname, int errorCode) {
				// Unknown package names, such as tasks removed while still running, are ignored.
				DownloadTask task = getDownloadTask(pkgname);
				if (task != null) {
					// 更新下载标志
					task.gameDownloadState = flag;
					// Flag 1 reports a finished transfer; the file is checked and renamed before
					// the state is stored, and a failed check becomes state 2 with a retry and no
					// UI message.
					if (1 == flag) {
						task.resetDownloadRunnable();
						if (!checkDownloadSucess(pkgname)) {
							task.reloadCount++;
							task.gameDownloadState = 2;
							retryDownload(task);
							
							return;
						}
						loadGameDAO.updateState(pkgname, flag);
						if (!task.isBackgroundTask()) {
							// When a user task ends, background tasks may resume, subject to the
							// checks in continueBackgroundDownload.
							continueBackgroundDownload();
						}
					}
					else if (4 == flag || 2 == flag) {
						task.resetDownloadRunnable();
						loadGameDAO.updateState(pkgname, flag);
						if (errorCode == 8198 || errorCode == 8197 || errorCode == 8199) {
							task.gameDownloadState = flag;
							task.reloadCount++;
							retryDownload(task);
							return;
						}
						if (!task.isBackgroundTask()) {
							continueBackgroundDownload();
						}
					}

					// Reached for every case not returned above, including flags other than 1, 2
					// and 4, which only update the in-memory state.
					notifyDLTaskUIMsgToHandler(flag, pkgname, errorCode, task.isBackgroundTask());
				}
			}

			// Retries are not counted here; the caller has already raised reloadCount, and
			// startDownloadTask pauses the task once it equals 3.
			private void retryDownload(final DownloadTask task) {
				if (task != null && task.loadGame != null) {
					Message msg = Message.obtain();
					msg.what = RETRY_DOWNLOAD_Message;
					msg.obj = task.loadGame.gamePkgName;
					loadHandler.sendMessageDelayed(msg, RETRY_DOWNLOAD_INTERVAL);
				}
			}

			@Override
			public void updateDownloadProgress(String pkgname, int downloadFileSize, int downloadPosition) {
				// Byte counts go to the task and the database on each callback; the UI reads
				// progress later through the periodic code 5 refresh.
				DownloadTask task = getDownloadTask(pkgname);
				if (task != null) {
					task.setDownloadSize(downloadFileSize, downloadPosition);
					loadGameDAO.updateDownloadSize(pkgname, downloadFileSize, downloadPosition);
				}
			}
		};

		loadGametasks = new HashMap<String, DownloadTask>();
		userLoadTasks = new ArrayList<DownloadTask>();
		loadingTasks = new ArrayList<DownloadTask>();

		initDownloadGameTaskFromDB();
	}

	/** 从数据库中获取下载任务 */
	private void initDownloadGameTaskFromDB() {
		// Runs on the single SQL thread, so startDownload may add tasks before this finishes; keys
		// already present keep their in-memory task and the database copy is skipped.
		SQLSingleThreadExcutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, DownloadTask> taskMap = loadGameDAO.getAllDownloadExeTask();
				if (taskMap != null) {
					synchronized (loadGametasks) {
						Iterator<Entry<String, DownloadTask>> ite = taskMap.entrySet().iterator();
						while (ite.hasNext()) {
							Entry<String, DownloadTask> entity = ite.next();
							DownloadTask task = entity.getValue();
							if (loadGametasks.containsKey(entity.getKey())) {
								continue;
							}
							loadGametasks.put(entity.getKey(), task);
							if (!task.isBackgroundTask()) {
								addUserLoadTask(task);
							}
						}
					}
					// Posts code 1000 to the UI after 5 s once stored tasks are loaded.
					notifyDLTaskUIMsgToHandler(1000, null, 0, 5000);
				}
			}
		});
	}

	// 自定义添加任务到用户定义下载
	private void addUserLoadTask(DownloadTask task) {
		// Tasks whose gameCode equals CFG_GAMECODE_SELF_CAMECODE stay out of both user lists. A
		// task already in state 1 joins the visible list but not the loading list.
		if (task != null && !FileUtils.CFG_GAMECODE_SELF_CAMECODE.equals(task.loadGame.gameCode)) {
			userLoadTasks.add(task);
			if (1 != task.gameDownloadState) {
				loadingTasks.add(task);
			}
		}
	}

	/**
	 * Returns 0 when a download may proceed, otherwise a nonzero code used as the UI error code:
	 * 8192 when networkType is 0, 8193 when external storage is not mounted.
	 */
	private int checkNetAndSpace() {
		if (ClientInfo.networkType == 0) {
			// no net
			return 8192;
		}
		else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return 8193;
		}
		return 0;
	}

	private DownloadTask newDownloadTask(GameBean game, boolean isBackground) {
		String pkgnameString = game.gamePkgName;

		// Leftover temp data for this gameCode is removed so a new task starts from zero bytes.
		DownloadTask.deleteTmpDownloadFile(game.gameCode);

		DownloadTask loadGameTask = new DownloadTask(game);
		// The background flag is set before insertGame, so the stored row carries it.
		loadGametasks.put(pkgnameString, loadGameTask);
		loadGameTask.setBackgroundTaskFlag(isBackground);
		loadGameDAO.insertGame(loadGameTask);
		downloadStatistics(game, isBackground);
		if (!isBackground) {
			addUserLoadTask(loadGameTask);
			// Count listeners hear only about new user tasks.
			notifyDownloadCountChanged();
		}
		return loadGameTask;
	}

	/**
	 * Already installed games give event 17 or 16, changed to 18 for background; other games give
	 * 10 with a market, third-party or self source tag. E.g. an uninstalled game with itemType 4
	 * yields 10 with the market tag. An analytics event with package and list code is also sent.
	 */
	public static void downloadStatistics(GameBean gameInfo, boolean isBackGround) {
		if (gameInfo == null || gameInfo.gameCode == null) {
			return;
		}
		// 下载统计
		short gameEventId;
		final byte gameFromTag;
		if (AppManagerCenter.isAppExist(gameInfo.gamePkgName)) {
			// 本地已经存在
			if (MyGamesDataSource.getInstance().isPirateGame(gameInfo.gamePkgName)) {
				// 盗版游戏
				gameEventId = 17;
			}
			else {
				// 正常游戏
				gameEventId = 16;
			}
			if (isBackGround) {
				gameEventId = 18;
			}
			gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_SELF;
		}
		else if (gameInfo.itemType == 4) {
			gameEventId = 10;
			gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_MARKET;
		}
		else if (gameInfo.fromOtherSource) {
			gameEventId = 10;
			gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET;
		}
		else {
			// 新下载的游戏
			gameEventId = 10;
			gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_SELF;
		}
		StatisticsUtils.addGameEvent(
		        new StatisticsGameEvent(gameEventId, gameInfo.gameCode, gameInfo.gamePkgName,
		                gameFromTag, gameInfo.listcode), true);
		MobclickAgent.onEvent(BaseApplication.appContext, "E_DOWNLOAD_GAME", " [PKG] = "
		        + gameInfo.gamePkgName + " [LISTCODE] = "+gameInfo.listcode);
	}

	/** 外部开放接口，用户主动下载游戏 */
	public void startDownloadApi(GameBean game, boolean isBackground) {
		// isUser true resets the retry counter before the start.
		startDownload(game, isBackground, true);
	}

	/**
	 * Registers a user task without starting it; an existing task for the package is left
	 * unchanged and no refresh is sent.
	 */
	public void addDownloadTask(GameBean game) {
		if (game == null) {
			return;
		}
		String pkgnameString = game.gamePkgName;
		DownloadTask loadGameTask = getDownloadTask(pkgnameString);
		if (loadGameTask == null) {
			loadGameTask = newDownloadTask(game, false);
			notifyRefreshUI(1001);
		}
	}

	/**
	 * 下载游戏
	 * 
	 * @param game
	 * @param isBackground
	 * @param isUser 是否为用户点击触发
	 */
	private void startDownload(GameBean game, boolean isBackground, boolean isUser) {
		// Any of these fields missing makes the call do nothing.
		if (game == null || game.gamePkgName == null || game.gameCode == null
		        || game.gameDownloadUrl == null) {
			return;
		}
		String pkgnameString = game.gamePkgName;

		synchronized (loadGametasks) {
			DownloadTask loadGameTask = getDownloadTask(pkgnameString);

			// With no network or storage the task is still created so it appears in the lists,
			// then code 2 is posted with the check result as error code.
			int errorFlag = checkNetAndSpace();
			if (errorFlag != 0) {
				if (loadGameTask == null) {
					loadGameTask = newDownloadTask(game, isBackground);
				}
				notifyDLTaskUIMsgToHandler(2, pkgnameString, errorFlag,
				        isBackground);
				return;
			}

			if (loadGameTask == null) {
				// 第一次下载
				loadGameTask = newDownloadTask(game, isBackground);
			}
			else {
				// 已存在任务，后台任务转为用户下载任务
				if (loadGameTask.isBackgroundTask() && !isBackground) {
					loadGameTask.setBackgroundTaskFlag(isBackground);
					loadGameDAO.updateGameFlag(loadGameTask);
					addUserLoadTask(loadGameTask);
				}
				// The task is reused when the requested version is not newer and the state is not
				// 2. E.g. stored version 5, requested 5, state 1 with the APK on disk: a user
				// request installs and posts 1 after a second, a background one returns. A newer
				// version or state 2 resets the task to the new bean.
				if (game.gameVersionCode <= loadGameTask.loadGame.gameVersionCode
				        && 2 != loadGameTask.gameDownloadState) {
					if (1 == loadGameTask.gameDownloadState) {
						// 下载完成
						// 安装包存在检测
						File apkFile = new File(FileUtils.getGameAPKFilePath(loadGameTask.loadGame.gameCode));
						if (apkFile.exists()) {
							if (!isBackground) {
								AppManagerCenter.installGameApk(loadGameTask.loadGame);
								notifyDLTaskUIMsgToHandler(1,
								        loadGameTask.loadGame.gamePkgName, 0, 1000);
							}
							return;
						}
						else {
							// APK gone after completion: the task drops to state 2 and downloads
							// again, which also logs a start event in startDownloadTask.
							loadGameTask.gameDownloadState = 2;
						}
					}
				}
				else {
					loadGameTask.resetTask(game);
					loadGameDAO.updateGame(loadGameTask);
				}

			}

			// Starting a user task pauses every background task first, as non-user pauses.
			if (!loadGameTask.isBackgroundTask()) {
				// 自定义下载任务,暂停后台任务
				pauseAllBackgroundDownload();
			}

			if (isUser) {
				loadGameTask.reloadCount = 0;
			}

			// Still inside the lock, so two concurrent starts for one package cannot both create a
			// task.
			startDownloadTask(loadGameTask, isUser);
		}
	}

	/** 暂停所有后台下载任务 */
	public void pauseAllBackgroundDownload() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}
		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();
			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();

				if (task.isBackgroundTask()) {
					// pauseDownloadTask also saves the pause flag to the database.
					pauseDownloadTask(task, false);
				}
			}
		}
	}

	/** 继续所有后台下载 */
	public void continueBackgroundDownload() {
		// 网络是WIFI才能接着下载
		if (!ClientInfo.isWifiNet()) {
			return;
		}
		String autoLoad = DataStoreUtils.readLocalInfo("auto_load");
		if (!"on".equals(autoLoad)) {
			return;
		}
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}

		int errorFlag = checkNetAndSpace();
		if (errorFlag != 0) {
			return;
		}

		JLog.i(TAG, "continueBackgroundDownload");
		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();
			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();
				if (1 != task.gameDownloadState) {
					if (task.isBackgroundTask()) {
						// Background tasks restart with isUser true, which bypasses the
						// three-retry pause in startDownloadTask; tasks in state 1 are skipped.
						startDownloadTask(task, true);
					}
				}
			}
		}
	}

	/** 取消游戏下载 **/
	public void cancelDownload(GameBean game) {
		if (game == null || game.gamePkgName == null) {
			return;
		}
		// removeTask deletes the temp file and database row before the task is cancelled; count
		// listeners are told even when no task existed.
		DownloadTask loadGameTask = removeTask(game.gamePkgName);
		if (loadGameTask != null) {
			loadGameTask.cancelTask();
			notifyDLTaskUIMsgToHandler(7, game.gamePkgName, 0,
			        loadGameTask.isBackgroundTask());
		}
		notifyDownloadCountChanged();
	}

	/**
	 * Same removal as cancelDownload, but with no UI or count notification.
	 */
	public void deleteDownloadTask(GameBean game) {
		if (game == null || game.gamePkgName == null) {
			return;
		}
		DownloadTask task = this.removeTask(game.gamePkgName);
		if (task != null) {
			task.cancelTask();
		}
	}

	/** 暂停游戏下载 **/
	public void pauseDownload(GameBean game, boolean isUser) {
		if (game == null || game.gamePkgName == null) {
			return;
		}
		DownloadTask loadGameTask = getDownloadTask(game.gamePkgName);
		pauseDownloadTask(loadGameTask, isUser);
	}

	/**
	 * A null task is ignored; the pause flag is written so it survives a restart.
	 */
	private void pauseDownloadTask(DownloadTask loadGameTask, boolean isUser) {
		if (loadGameTask != null) {
			loadGameTask.pauseTask(isUser);
			loadGameDAO.updateGameFlag(loadGameTask);
		}
	}

	/** 继续所有游戏下载 **/
	public void continueAllDownload(boolean isUser) {
		// Only user tasks are restarted here; with isUser false, tasks the user paused stay
		// paused.
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}

		int errorFlag = checkNetAndSpace();
		if (errorFlag != 0) {
			return;
		}

		JLog.i(TAG, "continueAllDownload");
		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();
			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();
				if (1 != task.gameDownloadState) {
					if (!isUser && task.isUserPause()) {
						continue;
					}
					if (!task.isBackgroundTask()) {
						startDownloadTask(task, isUser);
					}
				}
			}
		}
	}

	private void startDownloadTask(DownloadTask task, boolean isUser) {
		// No effect when the task is already loading. After automatic retries raise reloadCount to
		// 3, a non-user start pauses the task and records event 111; user starts have reset the
		// counter in startDownload.
		if (task == null || task.taskIsLoading()) {
			return;
		}
		// 自动重试次数用尽，暂停任务
		if (task.reloadCount == 3 && !isUser) {
			pauseDownload(task.loadGame, false);
			StatisticsUtils.addGameEvent(new StatisticsGameEvent(
			        (short) 111, task.loadGame.gameCode,
			        task.loadGame.gamePkgName, StatisticsGameEvent.GAMEEVENT_FROM_SELF,
			        task.loadGame.listcode), true);
			return;
		}
		// A restart from state 2 is counted as a new download event.
		if (2 == task.gameDownloadState) {
			downloadStatistics(task.loadGame, task.isBackgroundTask());
		}

		task.startTask(loadListener);
		loadGameDAO.updateGameFlag(task);
		// Starts the one-second code 5 refresh cycle for this package.
		notifyDLTaskUIMsgToHandler(5, task.loadGame.gamePkgName, 0, 1000);
	}

	/** 暂停所有下载任务 **/
	public void pauseAllDownload() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return;
		}

		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();
			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();
				// Pauses every task, background or user, passing each task's current isUserPause
				// value as the isUser argument.
				pauseDownloadTask(task, task.isUserPause());
			}
		}
	}

	/**
	 * True only if some user task is loading; background transfers are ignored.
	 */
	public boolean hasDownloadingTask() {
		if (loadGametasks == null || loadGametasks.size() == 0) {
			return false;
		}

		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();
			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();
				if (!task.isBackgroundTask()) {
					if (task.taskIsLoading()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** 获取游戏下载进度 **/
	public int getDownloadProgress(String pkgName) {
		DownloadTask task = getDownloadTask(pkgName);
		// 0 for packages with no task.
		return task == null ? 0 : task.progress;
	}

	/** 设置UI Listener **/
	public void setUIDownloadListener(UIDownLoadListener refreshHanle) {
		if (uiListners == null) {
			uiListners = new HashSet<UIDownLoadListener>();
		}
		uiListners.add(refreshHanle);
	}

	/** 移除UI Listener **/
	public void removeUIDownloadListener(UIDownLoadListener refreshHanle) {
		if (uiListners != null) {
			uiListners.remove(refreshHanle);
		}
	}

	/** 外部接口，通过游戏包名获取游戏 **/
	public GameBean getDownloadGameByPkgname(String pkgName) {

		DownloadTask task = getDownloadTask(pkgName);
		return task == null ? null : task.loadGame;
	}

	/** 外部调用 **/
	public void installedGame(String packageName) {
		// Posts code 6 only for user tasks, so the isBackground argument passed is always false.
		DownloadTask task = getDownloadTask(packageName);
		if (task != null && !task.isBackgroundTask()) {
			notifyDLTaskUIMsgToHandler(6, packageName, 0,
			        task.isBackgroundTask());
		}
	}

	/** 移除下载任务，并删除临时文件和数据库记录 **/
	private DownloadTask removeTask(String packageName) {
		if (packageName == null) {
			return null;
		}

		// The task leaves the map and both user lists before disk and database cleanup; a missing
		// package returns null and touches nothing on disk.
		DownloadTask task = loadGametasks.remove(packageName);
		userLoadTasks.remove(task);
		loadingTasks.remove(task);

		if (task == null) {
			return null;
		}

		synchronized (loadGametasks) {
			DownloadTask.deleteTmpDownloadFile(task.loadGame.gameCode);
			loadGameDAO.deleteData(packageName);
		}

		return task;
	}

	public DownloadTask getDownloadTask(String pkgName) {
		return loadGametasks.get(pkgName);
	}

	public boolean DownloadTaskCotain(String pkgName) {
		return loadGametasks.get(pkgName) != null;
	}

	/** 检测下载是否成功可安装 **/
	private boolean checkDownloadSucess(String pkgname) {
		if (pkgname == null) {
			return false;
		}

		DownloadTask task = getDownloadTask(pkgname);
		if (task == null) {
			return false;
		}

		try {
			String gameCode = task.loadGame.gameCode;
			// 校验文件完整性
			String gamePkg = task.loadGame.gamePkgName;
			// A CRC failure records event 110 together with the download URL.
			if (!checkFileValid(task)) {
				StatisticsUtils.addGameEvent(new StatisticsGameEvent(
				        (short) 110, gameCode, pkgname,
				        StatisticsGameEvent.GAMEEVENT_FROM_SELF, task.loadGame.listcode,
				        task.loadUrl), true);
				return false;
			}
			if (renameDownloadGameAPP(gameCode)) {
				Log.e("dzq", "下载成功");
				byte gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_SELF;
				short gameEvent;
				gameEvent = 11;
				// 本地已经存在
				if (AppManagerCenter.isAppExist(gamePkg)) {
					gameEvent = 20;
				}
				if (task.isBackgroundTask()) {
					gameEvent = 19;
				}
				if (task.loadGame.fromOtherSource) {
					gameFromTag = StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET;
				}
				StatisticsUtils.addGameEvent(new StatisticsGameEvent(gameEvent, gameCode, gamePkg,
				        gameFromTag, task.loadGame.listcode), true);
				MobclickAgent.onEvent(BaseApplication.appContext, "E_DOWNLOAD_GAME_SUCCESS", " [PKG] = "
				        + gamePkg + " [LISTCODE] = "+task.loadGame.listcode);
				if (!task.isBackgroundTask()) {
					Log.e("dzq", "下载成功  调用安装方法");
					// 下载完成立即安装
					AppManagerCenter.installGameApk(task.loadGame);
					loadingTasks.remove(task);
				}
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** CRC检测文件有效性 **/
	private boolean checkFileValid(DownloadTask task) {

		GameBean game = task.loadGame;
		String appCRC32 = game.gameCheckKey;
		if (TextUtils.isEmpty(appCRC32)) {
			// 如果本地存在对应的游戏且下载地址不一样，取消下载，使用本机上的下载的游戏
			GameBean selfGame = MyGamesDataSource.getInstance().getGameByPkgName(game.gamePkgName);
			if (selfGame == null) {
				return true;
			}
			if (selfGame.gameDownloadUrl != null) {
				if (!selfGame.gameDownloadUrl.equals(game.gameDownloadUrl)) {
					task.loadGame = selfGame;
					return false;
				}
				appCRC32 = selfGame.gameCheckKey;
			}

		}
		JLog.info("CheckKey gameCode is " + game.gameCode + ", pkgName is " + game.gamePkgName);
		// The CRC is taken over the temp file, so this must run before renameDownloadGameAPP moves
		// it.
		return CRCUtils.checkCRC(FileUtils.getDownloadTmpFilePath(game.gameCode), appCRC32);
	}

	/**
	 * Any existing APK is deleted first to free the target name; true whenever the temp file
	 * existed.
	 */
	private boolean renameDownloadGameAPP(String gameCode) throws IOException {
		File oldfile = new File(FileUtils.getDownloadTmpFilePath(gameCode));
		File newfile = new File(FileUtils.getGameAPKFilePath(gameCode));
		if (newfile.exists()) {
			newfile.delete();
		}
		if (oldfile.exists()) {
			oldfile.renameTo(newfile);
			return true;
		}
		return false;
	}

	/** 设置下载数量变化监听 */
	public void setDownloadCountListener(UIDownloadCountListener listener) {
		if (countListener == null) {
			countListener = new HashSet<UIDownloadCountListener>();
		}
		countListener.add(listener);
	}

	/** 移除下载数量变化监听 */
	public void removeDownloadCountListener(UIDownloadCountListener listener) {
		if (countListener != null) {
			countListener.remove(listener);
		}
	}

	/** 下载数量改变 **/
	private void notifyDownloadCountChanged() {
		if (countListener == null || countListener.size() == 0) {
			return;
		}

		int count = loadingTasks.size();
		Iterator<UIDownloadCountListener> iterator = countListener.iterator();
		while (iterator.hasNext()) {
			UIDownloadCountListener listener = iterator.next();
			listener.onDownloadCountListener(count);
		}
	}

	public int getDownloadCount() {
		return loadingTasks.size();
	}

	/**
	 * Returns the live list, so callers see later additions and removals.
	 */
	public ArrayList<DownloadTask> getDownloadTasks() {
		return userLoadTasks;
	}

	/** 计算并更新正在下载任务的速率 **/
	private void updateLoadingNetSpeed() {

		boolean hasLoading = false;
		String pkgName = null;
		synchronized (loadGametasks) {
			Iterator<Entry<String, DownloadTask>> ite = loadGametasks.entrySet().iterator();

			while (ite.hasNext()) {
				Entry<String, DownloadTask> entity = ite.next();
				DownloadTask task = entity.getValue();
				if (3 == task.gameDownloadState) {
					task.updateNetSpeed();
					hasLoading = true;
					pkgName = task.loadGame.gamePkgName;
				}
			}
			if (hasLoading) {
				notifyDLTaskUIMsgToHandler(5, pkgName, 0,
				        1000);
			}
		}
	}
}
