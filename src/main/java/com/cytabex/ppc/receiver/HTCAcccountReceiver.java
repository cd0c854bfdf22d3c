/*
 * Reacts to three account broadcasts. An added account starts HTCAccountService, and a removed
 * account logs the local user off and broadcasts "bc_login_state". A changed account does both,
 * logging off and announcing it before starting the service. Actions matching none of the three
 * constants are ignored.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinorio.account.AccountHelper;
import com.prinorio.util.JLog;
import com.cytabex.ppc.service.HTCAccountService;

public class HTCAcccountReceiver extends BroadcastReceiver{
	public static final String HTC_ACCOUNT_ADDED = "com.htc.cn.virtual.ACCOUNT_ADDED";
	public static final String HTC_ACCOUNT_REMOVED = "com.htc.cn.virtual.ACCOUNT_REMOVED";
	public static final String HTC_ACCOUNT_CHANGED = " com.htc.cn.virtual.ACCOUNT_CHANGED";

	public static final int ACCOUNT_ADDED = 0x01;
	public static final int ACCOUNT_REMOVED = 0x02;
	public static final int ACCOUNT_CHANGED= 0x03;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		JLog.info("HTCAcccountReceiver action is "+ action);
		if (action.equals(HTC_ACCOUNT_ADDED)) {
			Intent serviceIntent = new Intent(context, HTCAccountService.class);
			context.startService(serviceIntent);
		} else if (action.equals(HTC_ACCOUNT_REMOVED)) {
			AccountHelper.logOff();
			context.sendBroadcast(new Intent("bc_login_state"));
		} else if (action.equals(HTC_ACCOUNT_CHANGED)) {
			// Log-off and the login-state broadcast come first, so the logged-out state is saved
			// and announced before the service is asked to start.
			AccountHelper.logOff();
			context.sendBroadcast(new Intent("bc_login_state"));
			Intent serviceIntent = new Intent(context, HTCAccountService.class);
			context.startService(serviceIntent);
		}
	}

}
