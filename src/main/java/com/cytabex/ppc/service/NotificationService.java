/*
 * Service that shows update notices and news, refreshes the start image and syncs game versions,
 * each selected by the int extra "notify_action". Callers go through startNotification, which
 * starts it as a foreground service on API 26 and up. restartNotificationService sets a repeating
 * alarm that sends ACT_RESTART_INFO every hour. onStartCommand only posts delayed messages, and
 * handleMessage does the actual work; a version sync posts a follow-up update notice, delayed 10
 * seconds when a network sync was started. A callback registered with MyGamesDataSource in
 * onCreate and removed in onDestroy requests an update notice when the data source reports method
 * 1.
 */
package com.cytabex.ppc.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prinorio.beans.ClientInfo;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.datamgr.StartImageMgr;
import com.prinorio.ui.notification.NewsNotification;
import com.prinorio.ui.notification.RemindUserNotification;
import com.prinorio.ui.notification.UpdateGamesNotification;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;

/**
 * 游戏信息通知服务<br>
 * 更新游戏信息，推送游戏更新通知栏<br>
 */
public class NotificationService extends Service {

	public static final int ACT_NOTIFY_GAMES_INFO = 1; //通知游戏信息
	public static final int ACT_NOTIFY_GAMES_INFO_AT_ONCE = 2; //通知游戏信息
	public static final int ACT_SYCHRONZIE_GAMES_VERSION = 3; //信息更新后推送Notification
	/**
	 * Private, so outside this class only the alarm intent built by restartNotificationService
	 * carries this action.
	 */
	private static final int ACT_RESTART_INFO = 15; //重启Notification
	public static final int ACT_NOTIFY_NEWS = 4; //系统消息
	public static final int ACT_UPDATE_START_IMG = 5;//更新启动图片


	public static final int STOP_SERVICE_SELF = 119; //主动结束服务
	
	private static final String NOTIFY_ACTION = "notify_action";
	
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, used as the alarm's repeat interval.
	 */
	private static final long RESTART_INTERVAL = 1000 * 60 * 60;// 1小时
	
	private MyGamesDataSource.NotifyMygamesDataChange notifyCallBack;

	/**
	 * Runs on the service's main thread; each message does its work when its delay posted by
	 * onStartCommand or by a version sync runs out.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			JLog.info("NotificationService handleMessage what = " + what);
			
			if (ACT_NOTIFY_GAMES_INFO == what) {
				
				//客户端本地游戏版本与服务器上存在的版本对比结果通知
				UpdateGamesNotification.showUpdateGamesNotification(MainApplication.curActivityContext, false);
				
			} else if (ACT_SYCHRONZIE_GAMES_VERSION == what) {
				
				//客户端从服务器获取游戏的版本
				boolean sendNet = MyGamesDataSource.getInstance().sychronizeGamesVersionInfo();
				
				//发起了同步时，延迟10秒再检查是否有版本更新；否则立即检查
				if (sendNet) {
					handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO, 1000 * 10);
				}else{
					handler.sendEmptyMessage(ACT_NOTIFY_GAMES_INFO);
				}
				
				
			} else if (ACT_NOTIFY_GAMES_INFO_AT_ONCE == what) {
				
				UpdateGamesNotification.showUpdateGamesNotification(MainApplication.curActivityContext, true);
				
			} else if (ACT_NOTIFY_NEWS == what) {
				
				// News state is re-initialised before every news notification.
				NewsNotification.initNotifyNews();
				NewsNotification.notifyNews(MainApplication.curActivityContext);
				
			} else if (ACT_UPDATE_START_IMG == what) {
				
				updateStartImage();
				
			}
		};

	};
	
	private void updateStartImage() {
		JLog.d("MainImg","handle StartImageMgr.updateStartImage()" );
		StartImageMgr.updateStartImage();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Static and assigned in onCreate, so it stays null until the service has been created once.
	 */
	public static String channelId;

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		JLog.info("NotificationService onCreate");

		ClientInfo.initClientInfo();
		NotificationManager notificationManager = (NotificationManager)MainApplication.curActivityContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed channel id is used so every service creation reuses the same channel.
		channelId = "游戏中心";
		// A service started with startForegroundService on API 26 and up must call
		// startForeground, so it does that here with a minimum-importance notification; older
		// versions run as a plain background service.
		if (Build.VERSION.SDK_INT >= 26) {

			NotificationChannel mChannel = new NotificationChannel(channelId, "游戏中心", NotificationManager.IMPORTANCE_MIN);
			notificationManager.createNotificationChannel(mChannel);

			Notification notification = new Notification.Builder(MainApplication.curActivityContext, channelId)
					.setOngoing(false)
					.setAutoCancel(true).build();
			startForeground(1, notification);
		}
		notifyCallBack = new MyGamesDataSource.NotifyMygamesDataChange() {
			
			@Override
			public void nofityDataChange(int method) {
				// Only method 1 triggers a notice; 0 and every other value are ignored.
				if(method!=0){
					if(1==method){
						startNotification(MainApplication.curActivityContext, ACT_NOTIFY_GAMES_INFO);
					}
				}
			}
		};
		MyGamesDataSource.getInstance().setNotifyCallback(notifyCallBack);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(notifyCallBack);
		stopForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves actionId at 0, which matches no case, so nothing is scheduled.
		int actionId = 0;
		JLog.info("NotificationService onStartCommand");
		
		if (intent != null) {
			actionId = intent.getIntExtra(NOTIFY_ACTION, 0);
			JLog.info("NotificationService onStartCommand actionId = " + actionId);
		}
		
		// Each action gets a fixed delay: 1.5 s for update notices, 5 s for the start image, 6 s
		// for the version sync and 10 s for news.
		switch (actionId) {
		case ACT_NOTIFY_GAMES_INFO: //延迟1.5秒，提示游戏有版本升级
			handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO, 1500);
			break;
		case ACT_NOTIFY_GAMES_INFO_AT_ONCE: //提示游戏有版本升级
			handler.sendEmptyMessageDelayed(ACT_NOTIFY_GAMES_INFO_AT_ONCE, 1500);
			break;
			
		case ACT_RESTART_INFO: //重启提示，提示游戏有版本升级
			JLog.info("NotificationService  do ACT_RESTART_INFO");
			// 长时间未打开客户端时提醒用户
			RemindUserNotification.remindUserActivateClient(MainApplication.curActivityContext);
			// The periodic network work is skipped when not on Wi-Fi; nothing is retried
			// until the next alarm.
			if (ClientInfo.isWifiNet()) {
				handler.sendEmptyMessageDelayed(ACT_SYCHRONZIE_GAMES_VERSION, 1000 * 6);
				handler.sendEmptyMessageDelayed(ACT_NOTIFY_NEWS, 1000 * 10);	
				handler.sendEmptyMessageDelayed(ACT_UPDATE_START_IMG, 1000 * 5);
			} else {
				JLog.info("NotificationService ACT_RESTART_INFO is not wifinet");
			}
			break;
			
		case ACT_SYCHRONZIE_GAMES_VERSION: //升级提示逻辑处理
			handler.sendEmptyMessageDelayed(ACT_SYCHRONZIE_GAMES_VERSION, 1000 * 6);
			break;
			
		case ACT_NOTIFY_NEWS: //系统消息逻辑处理
			handler.sendEmptyMessageDelayed(ACT_NOTIFY_NEWS, 1000 * 10);
			break;
		case ACT_UPDATE_START_IMG: //启动图片更新逻辑处理
			handler.sendEmptyMessageDelayed(ACT_UPDATE_START_IMG, 1000 * 5);
			JLog.d("MainImg","sendEmptyMessageDelayed ACT_UPDATE_START_IMG = " + ACT_UPDATE_START_IMG);
			break;
		case STOP_SERVICE_SELF:
			// Foreground state is dropped before stopping; onDestroy calls stopForeground again as
			// well.
			stopForeground(true);
			stopSelf();
			break;
		}

		return START_NOT_STICKY;
		// START_NOT_STICKY: 服务被系统杀死后不会自动重建
	}

	//定时重启服务，保证游戏推送和系统消息的推送
	public static void restartNotificationService(Context context) {
		JLog.vipLog("restartNotificationService");
		Intent i = new Intent();
		i.setClass(context, NotificationService.class);
		i.putExtra(NOTIFY_ACTION, ACT_RESTART_INFO);
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent, so
		// setRepeating replaces the earlier alarm instead of adding another.
		PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 26
				? PendingIntent.getForegroundService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
				: PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager amr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		long firstime = System.currentTimeMillis();
		// The first firing is immediate because firstime is now. RTC does not wake the device, so
		// an alarm that falls due during sleep is delivered on the next wake.
		amr.setRepeating(AlarmManager.RTC, firstime, RESTART_INTERVAL, pendingIntent);// 每隔1小时激活一次
	}

	@SuppressLint("NewApi")
	public static void startNotification(Context ctx, int action) {
		// A null context makes this a no-op, so requests made while curActivityContext is unset
		// are dropped.
		if(null!=ctx){
			JLog.info("NotificationService startNotification actionId = " + action);

			Intent it = new Intent(ctx, NotificationService.class);
			it.putExtra(NOTIFY_ACTION, action);
			if (Build.VERSION.SDK_INT >= 26) {
				ctx.startForegroundService(it);
			} else {
				ctx.startService(it);
			}
		}
	}

}
