/*
 * Shows a crash screen, adds one to the stored crash count, and posts CLEAN_APP_DATA to its own
 * handler 200 ms later. That handler step uploads and logs the exception text held in
 * MainApplication.exceptionInfo. It then deletes the app's databases, internal cache and files,
 * and only then schedules RESTART_APP 5 seconds later. RESTART_APP reinitialises the app, opens
 * PlayPlusClientActivity and finishes this screen, so cleanup always comes before the restart.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prinorio.beans.ClientInfo;
import com.prinorio.net.datasource.statistics.UploadErrorLogNetSource;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.CleanDataUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;

public class CrashActivity extends RootActivity {

	private static final String TAG = "CrashActivity";
	private static final int CLEAN_APP_DATA = 1;
	protected static final int RESTART_APP = 2;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash);
		setTitle(R.string.crash_title);
		ctx = getApplicationContext();
		ClientInfo.getAPNType(ctx);
		// The message is posted, so cleanup runs on the main thread after onCreate has returned
		// rather than inside it.
		handler.sendEmptyMessageDelayed(CLEAN_APP_DATA,200);
		
		// Read, increment, write: a stored count of 2 becomes 3.
		int crashCount=AccountSPManager.getCrashCount();
		AccountSPManager.putCrashCount(crashCount+1);
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object obj) {
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (CLEAN_APP_DATA == msg.what) {
				String cause = MainApplication.exceptionInfo;
				// A null or empty cause skips the upload and log, but the cleanup below still
				// runs.
				if (!TextUtils.isEmpty(cause)) {
					// 上传异常信息
					UploadErrorLogNetSource.sendErrorLog(cause, 119);
					Log.e(TAG, cause);
				}

				// 清理缓存、数据库数据和文件
				CleanDataUtil.cleanDatabases(ctx);
				CleanDataUtil.cleanInternalCache(ctx);
				CleanDataUtil.cleanFiles(ctx);
				// RESTART_APP is only ever posted from here, which ties the restart to a finished
				// cleanup.
				handler.sendEmptyMessageDelayed(RESTART_APP, 5000);
			} else if (RESTART_APP == msg.what) {
				MainApplication.initApp();
				UIUtils.gotoActivity(PlayPlusClientActivity.class);
				finish();// activity结束
			}

		};
	};

	@Override
	public String getActivityName() {
		return TAG;
	}

}
