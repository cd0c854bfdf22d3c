/*
 * Remembers Wi-Fi and mobile connection states across broadcasts in two static fields. When either
 * state changes while the app is the top task, it resumes downloads and refreshes game data in the
 * background. ClientInfo.getAPNType is called first on every broadcast, whether or not anything
 * changed.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.prinorio.beans.ClientInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.cytabex.ppc.MainApplication;

/*
 * 网络状态改变的广播接收器：1.没网变成有网 2.网络切换。
 */
public class NetStateReceiver extends BroadcastReceiver {

	/**
	 * Static so the last seen states outlive each receiver instance; starting at UNKNOWN makes the
	 * first broadcast with real states count as a change.
	 */
	private static State currentWifi = State.UNKNOWN;
	private static State currentMobile = State.UNKNOWN;

	@Override
	public void onReceive(Context context, Intent intent) {
		ClientInfo.getAPNType(context);

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network type the manager does not report is treated as DISCONNECTED.
		State wifi = State.DISCONNECTED, mobile = State.DISCONNECTED;

		NetworkInfo ninfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ninfo != null) {
			wifi = ninfo.getState();
		}
		
		ninfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (ninfo != null) {
			mobile = ninfo.getState();
		}
		
		//避免部分手机，开机时候就有网络的情况下也会频繁收到网络变化的广播
		if (currentWifi != wifi || currentMobile != mobile) {
			currentWifi = wifi;
			currentMobile = mobile;
						
			// The new states are recorded even when the app is not on top, so a later broadcast
			// with the same states does nothing after the app comes forward.
			if(MainApplication.appIsToptask()){
				if (currentWifi == State.CONNECTED) {
					AppManagerCenter.continueAllDownload(false);
					MyGamesDataSource.getInstance().updateAllGamesBackground();
				} else if (currentMobile == State.CONNECTED) {
					AppManagerCenter.continueAllDownload(false);
					MyGamesDataSource.getInstance().updateAllGamesBackground();
				} else { // 两种都是断开状态
					AppManagerCenter.continueAllDownload(false);
					MyGamesDataSource.getInstance().updateAllGamesBackground();
				}
			}
		}
	}
}
