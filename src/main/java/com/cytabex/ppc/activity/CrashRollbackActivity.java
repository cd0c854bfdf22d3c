/*
 * Shows a rollback screen after a crash, then uses a handler to run two timed steps on the main
 * thread. About 200 ms after creation, the stored exception text is uploaded and the app's
 * databases, preferences, cache and files are wiped. Five seconds later, the app is re-initialized
 * and the main client activity opens. Meanwhile the crash count is reset, and a button offers a
 * download page.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.prinorio.beans.ClientInfo;
import com.prinorio.net.datasource.statistics.UploadErrorLogNetSource;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.CleanDataUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;

/**
 * 崩溃后的回滚页面：上报错误日志并清除应用数据，提供下载稳定版本的入口。
 */

public class CrashRollbackActivity extends RootActivity {

    private static final String TAG = "CrashActivity";

    private static final int CLEAN_APP_DATA = 1;
    protected static final int RESTART_APP = 2;
    private Context ctx;

    /**
     * The clean step always schedules the restart step, so a single CLEAN_APP_DATA message drives
     * the whole sequence.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (CLEAN_APP_DATA == msg.what) {
                String errorLog = MainApplication.exceptionInfo;
                // A null or empty exception text skips both the upload and the log line, but the
                // data wipe still runs.
                if (!TextUtils.isEmpty(errorLog)) {
                    UploadErrorLogNetSource.sendErrorLog(errorLog, 119);
                    Log.e(TAG, errorLog);
                }
                CleanDataUtil.cleanDatabases(ctx);
                CleanDataUtil.cleanSharedPreference(ctx);
                CleanDataUtil.cleanInternalCache(ctx);
                CleanDataUtil.cleanFiles(ctx);
                handler.sendEmptyMessageDelayed(RESTART_APP, 5000);
            } else if (RESTART_APP == msg.what) {
                // Runs only after the wipe, so start-up begins from emptied storage.
                MainApplication.initApp();
                UIUtils.gotoActivity(PlayPlusClientActivity.class);
                finish();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_rollback);
        ctx = getApplicationContext();
        ClientInfo.getAPNType(ctx);
        // The restart therefore happens about 5.2 seconds after onCreate.
        handler.sendEmptyMessageDelayed(CLEAN_APP_DATA, 200);
        AccountSPManager.putCrashCount(0);
        findViewById(R.id.download_stable_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the page to whichever app handles the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://downloads.example/page?id=gc_bug"));
                startActivity(intent);
            }
        });
    }

    @Override
    public String getActivityName() {
        return "CrashRollbackActivity";
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
    }

}
