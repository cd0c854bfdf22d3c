/*
 * Extends the shared statistics service with two commands chosen by the ACTION_SRC extra. The
 * error-log command shows a crash toast, records page event 11 and uploads the log text. The stop
 * command stops the service and exits the app through CrashHandler. Any other value, including a
 * missing extra, is handed to the superclass.
 */
package com.cytabex.ppc.service;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinorio.net.datasource.statistics.StatisticsPageEvent;
import com.prinorio.net.datasource.statistics.UploadErrorLogNetSource;
import com.prinorio.service.StatisticsService;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.CrashHandler;
import com.cytabex.ppc.R;

public class PlatStatisticsService extends StatisticsService {
	public static final String ACTION_SRC = "action_src";
	public static final String ACTION_SRC_TYPE_ERROR_LOG = "action_src_type_error_log";
	public static final String ACTION_SRC_TYPE_STOP = "action_src_type_stop";
	public static final String ERROR_LOG = "error_log";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getStringExtra(ACTION_SRC);
			if (ACTION_SRC_TYPE_ERROR_LOG.equals(action)) {
				Toast.makeText(this, R.string.crash, Toast.LENGTH_LONG).show();
				StatisticsUtils.addPageEvent(new StatisticsPageEvent(11), true);
				String errorLog = intent.getStringExtra(ERROR_LOG);
				// Missing or empty log text skips only the upload; the toast and page event have
				// already been recorded.
				if (!TextUtils.isEmpty(errorLog)) {
					UploadErrorLogNetSource.sendErrorLog(errorLog);
				}
			} else if (ACTION_SRC_TYPE_STOP.equals(action)) {
				stopSelf();
				CrashHandler.exitApp();
			} else {
				return super.onStartCommand(intent, flags, startId);
			}
		}
		// Reached for both handled commands and for a null intent; START_REDELIVER_INTENT asks the
		// system to restart the service with the last intent if it is killed.
		return START_REDELIVER_INTENT;
	}
}
