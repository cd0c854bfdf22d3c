/*
 * Responds to any received broadcast by asking NotificationService for two actions, game update
 * info and news, which the service runs after its own separate delays.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.service.NotificationService;

public class UserBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationService.startNotification(MainApplication.curActivityContext, NotificationService.ACT_NOTIFY_GAMES_INFO);
		NotificationService.startNotification(MainApplication.curActivityContext, NotificationService.ACT_NOTIFY_NEWS);

	}

}
