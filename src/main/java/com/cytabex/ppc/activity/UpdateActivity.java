/*
 * Checks the client's own version against the server and drives the upgrade through dialogs,
 * leaving subclasses to react through doNotUpdate, userDoUpate and userDoNotUpate.
 * checkClientVersion starts the check, optionally after a background conflict test whose result
 * comes back through oldVerTipHandler; the result arrives in onBack and goes to onSuccess or
 * onFailed. onSuccess fills the shared gameInfo and sets isForced, which the click handlers and
 * downloadListener then read to choose between a progress dialog and a silent download. Dialogs
 * are found and dispatched by the tag constants below.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpgradeBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.net.datasource.update.UpdateData;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.UpdateDataManager;
import com.prinorio.ui.dialog.ProgressJDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 检查Client版本升级
 */
public abstract class UpdateActivity extends ActionBarActivity {

	/** 更新对话框 **/
	private final static String TIP_DIALOG = "tip_dialog";
	/** 网络错误对话框 **/
	private final static String ERROR_DIALOG = "error_dialog";
	/** 强制更新对话框 **/
	private final static String FORCED_DIALOG = "forced_dialog";
	/** 等待对话框 **/
	private final static String WAITING_DIALOG = "dialog_waiting";
	/** 版本冲突对话框 **/
	private final static String VERSION_CONFLICT_DIALOG = "version_conflict_dialog";
	/**
	 * Message codes sent to oldVerTipHandler by the background conflict check in
	 * checkClientVersion.
	 */
	private final static int OLD_VERSION_EXIST = 150;
	private final static int OLD_VERSION_NOT_EXIST = 151;
	/**
	 * Package being upgraded; created in onCreate, overwritten with server data in onSuccess, and
	 * passed to the download, cancel and install calls.
	 */
	private GameBean gameInfo = null;
	/** 强制下载是否完成 **/
	private boolean isLoadFinished = false;
	/**
	 * True for policy 1 and false for policy 2; it stays false until onSuccess sets it.
	 */
	private boolean isForced;
	/**
	 * Built with the no-argument constructor during activity construction, so messages posted from
	 * the executor thread are handled on the activity's thread, where dialogs can be shown.
	 */
	private Handler oldVerTipHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OLD_VERSION_EXIST:
				String title = getString(R.string.tip);
				String message = getString(R.string.dlg_version_conflict);
				String positive = getString(R.string.uninstall);
				TextJDialog checkVersion = TextJDialog.newInstance(title,
						message, positive, null, false);
				showDialog(checkVersion, VERSION_CONFLICT_DIALOG);
				break;
			// Any code other than OLD_VERSION_EXIST runs the normal check, always without the
			// waiting option.
			case OLD_VERSION_NOT_EXIST:
			default:
				checkUpdate(false);
				break;
			}
		};
	};

	private UpdateDataManager updateDataManager = null; // 更新数据管理类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Provisional values until onSuccess fills the download fields; the download listener
		// compares against gamePkgName.
		gameInfo = new GameBean();
		gameInfo.gamePkgName = MainApplication.platformPkg;
		gameInfo.gameCode = FileUtils.CFG_GAMECODE_SELF_CAMECODE;
	}

	@Override
	protected void onDestroy() {
		dismissDialog(WAITING_DIALOG);

		super.onDestroy();
	}

	/**
	 * 检查Client版本更新
	 */
	private void checkUpdate(boolean isNeedWait) {
		// Created on the first check and reused for later ones.
		if (updateDataManager == null) {
			updateDataManager = new UpdateDataManager(this);
		}

		updateDataManager.checkUpdate(isNeedWait);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
		// Code 1 carries an UpdateData in obj and code 2 means failure; other codes are ignored,
		// but the waiting dialog is dismissed in every case.
		switch (what) {
		case 1:
			onSuccess((UpdateData) obj);
			break;
		case 2:
			onFailed();
			break;
		default:
			break;
		}

		dismissDialog(WAITING_DIALOG);
	}

	protected void checkClientVersion(boolean isCheckConflictVersion,
			boolean isFullScreen, boolean isNotify, boolean isNeedWait) {
		Fragment tipDialog = getSupportFragmentManager().findFragmentByTag(
				TIP_DIALOG);
		Fragment forcedDialog = getSupportFragmentManager().findFragmentByTag(
				FORCED_DIALOG);

		// An upgrade dialog is already showing, so nothing below runs, not even the waiting
		// dialog.
		if (tipDialog != null || forcedDialog != null) {
			return;
		}

		// The conflict test runs on the single background executor, so the update check only
		// starts after it reports no old version.
		if (isCheckConflictVersion) {
			SingleThreadExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					if (AppManagerCenter.isOldVersionExist()) {
						oldVerTipHandler.sendEmptyMessage(OLD_VERSION_EXIST);
					} else {
						oldVerTipHandler
								.sendEmptyMessage(OLD_VERSION_NOT_EXIST);
					}
				}
			});
		} else {
			checkUpdate(isNeedWait);
		}

		if (isFullScreen) {
			findViewById(R.id.action_bar_rl).setVisibility(View.GONE);
		}

		// This dialog is removed again in onBack when the result arrives, or in onDestroy.
		if (isNotify) {
			String message = getString(R.string.set_wait_check_update);
			showDialog(DialogUtils.createWaitingDialog(message), WAITING_DIALOG);
		}
	}

	/**
	 * 版本数据请求成功处理
	 * 
	 * @param data
	 */
	protected void onSuccess(UpdateData data) {
		UpgradeBean upgrade = data.upgrade;
		if (upgrade != null) {
			byte policy = upgrade.upgradePolicy;
			String tips = upgrade.upgradeTooltip;

			// Policy 0 means no upgrade. Any other value fills gameInfo and starts a background
			// download; only 1 and 2 show the tip dialog, so for example policy 3 downloads with
			// no dialog and leaves isForced unchanged.
			if (policy == 0) {
				doNotUpdate();
			} else {
				// 升级
				gameInfo.gameName = getString(R.string.app_name);
				gameInfo.gamePkgName = ClientInfo.getInstance().packageName;
				gameInfo.gameDownloadUrl = upgrade.apkDownloadUrl;
				gameInfo.gameVersionCode = upgrade.apkNewVerInt;
				gameInfo.gameCode = FileUtils.CFG_GAMECODE_SELF_CAMECODE;
				gameInfo.gameCheckKey = upgrade.checkKey;

				if (policy == 1) {
					doForcedUpdate(tips);

				} else if (policy == 2) {
					doNeedUpdate(tips);
				}

				// 下载APP
				AppManagerCenter.startDownloadBackground(gameInfo);
			}
		}
	}

	protected abstract void doNotUpdate();

	protected abstract void userDoNotUpate();

	protected abstract void userDoUpate();

	/**
	 * 版本数据请求失败处理
	 */
	protected void onFailed() {
		ToastUtils.showToast(R.string.toast_net_error);
	}

	@Override
	public void doPositiveClick(String tag, Object result) {
		// Cancels the download unless onFinish has already marked it complete, then broadcasts the
		// finish action.
		if (FORCED_DIALOG.equals(tag)) {
			if (!isLoadFinished) {
				AppManagerCenter.cancelDownload(gameInfo);
			}

			sendBroadcast(new Intent("com.prinorio.activity.finish"));
		} else if (TIP_DIALOG.equals(tag)) {
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"E_USER_UPDATE_APP");

			// Forced upgrades swap the tip for the progress dialog and optional ones defer to the
			// subclass; both then start the download and register downloadListener for progress.
			if (isForced) {
				// 强制下载升级
				showForcedUploadDlg();
			} else {
				// 选升级
				userDoUpate();
			}

			AppManagerCenter.startDownload(gameInfo);
			AppManagerCenter.setDownloadRefreshHandle(downloadListener);
		} else if (VERSION_CONFLICT_DIALOG.equals(tag)) {
			// Uninstalls the package named by this literal, not gameInfo's package.
			AppManagerCenter.uninstallGameApp("com.cytabex.ppc");
		} else if (ERROR_DIALOG.equals(tag)) {
			finish();
		}
	}

	@Override
	public void doNegativeClick(String tag) {
		// Installs the downloaded APK for gameInfo, then broadcasts the finish action.
		if (FORCED_DIALOG.equals(tag)) {
			// 安装
			AppManagerCenter.installGameApk(gameInfo);

			sendBroadcast(new Intent("com.prinorio.activity.finish"));
		} else if (ERROR_DIALOG.equals(tag)) {
			// 重试，如果是可选更新，点重试按钮不做任何操作，走doNegativeClick(String tag);方法可以将对话框关掉
			if (isForced) {
				// 强制下载升级
				showForcedUploadDlg();

				AppManagerCenter.startDownload(gameInfo);
				AppManagerCenter.setDownloadRefreshHandle(downloadListener);
			}
		} else if (TIP_DIALOG.equals(tag)) {
			MobclickAgent.onEvent(MainApplication.curActivityContext,
					"E_CANCEL_UPDATE_APP");

			// 如果是强制升级，用户点取消，就退出下载安装境况
			if (isForced) {
				// 发广播关闭界面
				sendBroadcast(new Intent("com.prinorio.activity.finish"));
			} else {
				userDoNotUpate();
			}
		}
	}

	/**
	 * Optional upgrade; onSuccess starts the background download right after this dialog is shown.
	 */
	private void doNeedUpdate(String tips) {
		isForced = false;

		showUploadTipDlg(tips, gameInfo.gameDownloadUrl);
	}

	/**
	 * 升级提示对话框
	 * 
	 * @param downloadUrl
	 */
	public void showUploadTipDlg(String message, String downloadUrl) {
		String title = getString(R.string.dlg_update_title);
		String positive = getString(R.string.ok);
		String negative = getString(R.string.cancel);
		TextJDialog textJDialog = TextJDialog.newInstance(title, message,
				positive, negative, false);
		// The TIP_DIALOG tag lets checkClientVersion skip a new check while this dialog is open.
		showDialog(textJDialog, TIP_DIALOG);
	}

	/**
	 * 下载提示对话框
	 */
	public void showForcedUploadDlg() {
		ProgressJDialog progressJDialog = ProgressJDialog.newInstance(
				getString(R.string.dlg_update_downloading),
				getString(R.string.cancel), false);
		// Tagged FORCED_DIALOG so downloadListener can find it to update progress or dismiss it.
		showDialog(progressJDialog, FORCED_DIALOG);
	}

	/**
	 * 强制更新
	 * 
	 * @param tips
	 */
	private void doForcedUpdate(String tips) {
		// Same tip dialog, but isForced sends its buttons to the progress dialog on accept and to
		// the finish broadcast on cancel.
		isForced = true;

		showUploadTipDlg(tips, gameInfo.gameDownloadUrl);
	}

	/**
	 * 下载监听器
	 */
	private UIDownLoadListener downloadListener = new UIDownLoadListener() {

		@Override
		protected void onError(String pkgName) {
			// Only failures of the upgraded package are handled, and only for a forced upgrade.
			if (gameInfo.gamePkgName.equals(pkgName)) {
				// 只有强制更新，才会弹出进度；可选更新，静默下载
				if (isForced) {
					ProgressJDialog progressdialog = (ProgressJDialog) getSupportFragmentManager()
							.findFragmentByTag(FORCED_DIALOG);
					if (progressdialog != null) {
						progressdialog.dismissAllowingStateLoss();
					}

					String title = getString(R.string.dlg_update_title);
					String positive = getString(R.string.ok);
					String negative = getString(R.string.retry);
					String message = getString(R.string.dlg_update_error);
					TextJDialog errorText = TextJDialog.newInstance(title,
							message, positive, negative);
					showDialog(errorText, ERROR_DIALOG);
				}
			}
		}

		@Override
		public void onRefreshUI(String pkgName) {
			// Progress is read for gameInfo's package rather than pkgName, so any refresh event
			// updates the bar.
			int progress = AppManagerCenter
					.getDownloadProgress(gameInfo.gamePkgName);

			if (isForced) {
				// 只有强制更新，才弹出进度；可选更新，静默下载
				ProgressJDialog progressdialog = (ProgressJDialog) getSupportFragmentManager()
						.findFragmentByTag(FORCED_DIALOG);
				if (progressdialog != null) {
					progressdialog.setProgress(progress);
				}
			}
		}

		@Override
		protected void onStart(String pkgName) {
			// Reset so that if the download restarts, the forced dialog's positive button cancels
			// it again.
			isLoadFinished = false;
		}

		@Override
		public void onFinish(String pkgName) {
			if (gameInfo != null && !TextUtils.isEmpty(gameInfo.gamePkgName)) {
				if (gameInfo.gamePkgName.equals(pkgName)) {
					// 只有强制更新，才弹出进度；可选更新，静默下载后无进度条
					if (isForced) {
						ProgressJDialog progressdialog = (ProgressJDialog) getSupportFragmentManager()
								.findFragmentByTag(FORCED_DIALOG);
						if (progressdialog != null) {
							progressdialog.setProgress(100);

							String cancel = getString(R.string.cancel);
							String install = getString(R.string.install);
							progressdialog.setButtonText(cancel, install);
						}

						// Set only on the forced path; once true, the forced dialog's positive
						// button no longer cancels the download.
						isLoadFinished = true;
					}

					// Unregisters this listener when the matching package finishes; a later
					// startDownload registers it again.
					AppManagerCenter.removeDownloadRefreshHandle(this);
				}
			}
		}
	};
}
