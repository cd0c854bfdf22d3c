package com.cytabex.ppc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinorio.htc.account.HtcAccountManager;
import com.prinorio.util.JLog;

/**
 * Started by HTCAcccountReceiver when an HTC account is added or changed: logs in with that
 * account, quietly; the login announces itself with the login state broadcast.
 */
public class HTCAccountService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JLog.info("HTCAccountService onStartCommand");
		new HtcAccountManager().loginHtcAccount(false);
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
