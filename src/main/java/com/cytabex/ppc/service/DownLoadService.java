/*
 * Background service that resumes downloads, starts a download for a given package name, and
 * mirrors download progress in status bar notifications. onStartCommand dispatches on the "action"
 * extra. A package missing from the local game store is looked up over the network, and the reply
 * goes to the handler, which starts the download or shows a not-found toast. A listener registered
 * in onCreate and removed in onDestroy keeps one DownloadNotification per key in a map. It creates
 * each notification from the matching download task on first use and drops it when a download is
 * ready, cancelled or installed. Destroying the service pauses all downloads.
 */
package com.cytabex.ppc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.ui.notification.DownloadNotification;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;

import java.util.HashMap;

/**
 * 下载服务<br>
 * 继续下载任务、按包名下载游戏，并管理下载通知栏<br>
 */
public class DownLoadService extends Service {
	protected static final String TAG = "DownLoadService";

	public static final String ACTION = "action";
	public static final String GAME_PKG = "pkg";
	public static final int ACT_CONTINUE_DOWNLOAD = 1;
	public static final int ACT_DOWNLOAD_GAME = 2; // 拉起游戏中心下载游戏
	public static final int STOP_SERVICE_SELF = 119; // 主动结束服务

	private GetGameDetailNetSource gameDetailNS;
	/**
	 * Built without a looper argument, so it runs on the service's main thread and turns the
	 * network callback's result into a download or a toast there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int id = msg.what;

			if ( ACT_DOWNLOAD_GAME == id) {
				GameBean item = (GameBean)msg.obj;

				// A successful reply without data leaves msg.obj null, and that case lands here
				// and is shown as a game that does not exist.
				if (item == null) {
					ToastUtils.showToast(R.string.my_game_unexist);
				} else {
					UIUtils.downloadApp(item);
					ToastUtils.showToast(getString(R.string.start_download) + " " + item.gameName);
				}
			}
		};											
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void continueAllDownload() {
		AppManagerCenter.continueAllDownload(false);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JLog.i(TAG, "DownLoadService onCreate ");

		// Registered here and removed in onDestroy, so notifications follow download events only
		// while the service is alive.
		AppManagerCenter.setDownloadRefreshHandle(DLServiceListener);
		// 清空所有下载通知
		DownloadNotification.cancelAll();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing extra gives 0, which matches no action and is ignored.
			int action = intent.getIntExtra(ACTION, 0);
			JLog.i(TAG, "onStartCommand action = " + action);

			if (ACT_CONTINUE_DOWNLOAD == action) {
				// 继续游戏下载任务
				continueAllDownload();
			} else if (STOP_SERVICE_SELF == action) {
				stopSelf();
			} else if (ACT_DOWNLOAD_GAME == action) {
				String pkg = intent.getStringExtra(GAME_PKG);
				downloadAppByPkg(pkg);
			}
		}

		return START_NOT_STICKY;
		// START_NOT_STICKY: 服务被系统杀死后不会自动重建
	}

	private void downloadAppByPkg(String pkg) {
		GameBean item = MyGamesDataSource.getInstance().getGameByPkgName(pkg);
		// A game already in the local store downloads at once without a network request.
		if (item != null) {
			UIUtils.downloadApp(item);
		} else {
			// The net source and its listener are built once and reused; later calls only reset
			// the game code and package name before requesting again.
			if (gameDetailNS == null) {
				gameDetailNS = new GetGameDetailNetSource(null, pkg);// 只需第二个参数
				NetSourceListener<GetGameDetailData> dataListener = new NetSourceListener<GetGameDetailData>() {

					@Override
					public void sendMessage(int method, GetGameDetailData data) {
						// 100: 请求成功
						if(100 == method){
							Message msg = Message.obtain();
							msg.what = ACT_DOWNLOAD_GAME;

							if (data != null) {
								msg.obj = data.gameItem;
							}
							handler.sendMessage(msg);
						}
					}
				};
				gameDetailNS.setListener(dataListener);
			}
			gameDetailNS.setGamecode(null);
			gameDetailNS.setgamePkgName(pkg);
			gameDetailNS.doRequest();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManagerCenter.removeDownloadRefreshHandle(DLServiceListener);

		// 暂停所有下载，包括多线程
		AppManagerCenter.pauseAllDownload();

		// Notifications are cleared only when the map holds entries; onCreate already cleared any
		// left from an earlier run.
		if (notifications.size() > 0) {
			DownloadNotification.cancelAll();
		}
	}

	private HashMap<String, DownloadNotification> notifications = new HashMap<String, DownloadNotification>();
	/**
	 * Static, so this one counter is shared by all games and service instances. Progress is pushed
	 * to a notification only on every fourth update of any game: updates 1 to 3 are skipped, and
	 * the 4th resets the counter to 0 and draws.
	 */
	private static int notifyCount = 0;
	private UIDownLoadListener DLServiceListener = new UIDownLoadListener() {

		@Override
		protected void onStart(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				notify.showDownloadNotification(AppManagerCenter.getDownloadProgress(gameCode));
			}
		}

		@Override
		protected void onFinish(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				notify.showDownloadFinishNotification();
			}
		}

		@Override
		protected void onReady(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				// Ready, cancel and install success all drop the map entry, so a later event for
				// the same key builds a fresh notification.
				notify.cancel();				
				removeNotification(gameCode);
			}
		}

		@Override
		protected void onCancel(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				notify.cancel();				
				removeNotification(gameCode);
			}
		}

		@Override
		protected void onInstallSucess(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				notify.cancel();
				removeNotification(gameCode);
			}
		}

		@Override
		protected void onError(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				// An error shows the same paused notification as an explicit pause, and the entry
				// stays in the map.
				notify.showDownloadPauseNotification();
			}
		}

		@Override
		protected void onPause(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			if (notify != null) {
				notify.showDownloadPauseNotification();
			}
		}

		@Override
		protected void onUpdateProgress(String gameCode) {
			DownloadNotification notify = getNotification(gameCode);
			++notifyCount;
			if (notifyCount >= 4) {
				notifyCount = 0;
				if (notify != null) {
					notify.setProgress(AppManagerCenter.getDownloadProgress(gameCode));
				}
			}
		}

		@Override
		protected void onErrorCode(String gameCode, int errorCode) {
			// Codes not listed here show no toast.
			switch (errorCode) {
			case 8192:
				ToastUtils.showToast(R.string.toast_net_error);
				break;
			case 8193:
			case 8194:
			case 8196:
				ToastUtils.showToast(R.string.toast_error_code_sd_nosapce);
				break;
			case 8195:
			case 8197:
			case 8198:
			case 8199:
			case 8201:
				ToastUtils.showToast(R.string.toast_error_code_io);
				break;
			}
		}

		@Override
		public void onRefreshUI(String gameCode) {
		}
	};

	/**
	 * Returns the cached notification for the key, or builds and caches one from the task found by
	 * getDownloadGameByPkgname. It returns null for an empty key or when no task matches, so every
	 * caller checks for null.
	 */
	private DownloadNotification getNotification(String pkg) {
		DownloadNotification notify = null;
		if (TextUtils.isEmpty(pkg)) {
			return notify;
		}
		
		notify = notifications.get(pkg);
		if (notify == null) {
			GameBean local = DownloadTaskMgr.getInstance()
					.getDownloadGameByPkgname(pkg);
			if (local == null) {
				return notify;
			}
			
			notify = new DownloadNotification(local);
			notifications.put(pkg, notify);
		}

		return notify;
	}

	private void removeNotification(String gameCode) {
		notifications.remove(gameCode);
	}
}
