package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.prinorio.beans.ClientInfo;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.JumptoActivity;

import java.util.ArrayList;

public class UpdateGamesNotification {
	private static final String LAST_UPDATE_NOTIFY = "last_update_notify";
	/**
	 * Defaults to 24 hours in milliseconds (86,400,000). setUpdateGamesRemindInterval replaces it,
	 * and the "off" reminder setting overwrites it with five days.
	 */
	private static long interval = 1000*60*60*24;
	/**
	 * Only assigned on API 26+, so it stays null on older devices, where the builder that reads it
	 * is never used.
	 */
	public static String channelId;
	private static Notification currentNotification ;
	static {
        notificationChannels(MainApplication.curActivityContext);
    }
    @SuppressLint("NewApi")
	private static void notificationChannels(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "com.cytabex.ppc";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_LOW ;
            // A fixed channel id is used so every run reuses the same channel.
            channelId = "com.cytabex.ppc";
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
	
	/**
	 * Joins at most the first four game names with "、" and appends "......" when there are more
	 * than four. Six games give "A、B、C、D......", three give "A、B、C", and an empty list gives "".
	 */
	private static String appNamesString(ArrayList<MyGameBean> dlgames){
		int count = dlgames.size();
		StringBuilder namesBuilder = new StringBuilder();
		
		int nameCount = 4;
		nameCount = Math.min(count, nameCount);
		for ( int i=0; i<nameCount; ++i ){
			namesBuilder.append(dlgames.get(i).myGame.gameName);
			if( i<nameCount-1 ){
				namesBuilder.append("、");
			}
		}
        if ( count>4 ){
        	namesBuilder.append("......");
        }
        return namesBuilder.toString();
	}
	
	public static void updateGamesNotification(Context c){
		ArrayList<MyGameBean> dlgames = MyGamesDataSource.getInstance().getUpdateGames();
		// A null list posts nothing, while an empty list is stopped inside showGamesNotification.
		if( dlgames==null ){
			return;
		}
		showGamesNotification(c, dlgames, R.string.n_games_update, 256);
	}
	
	public static void pirateGamesNotification(Context c){
		ArrayList<MyGameBean> pirateGames = MyGamesDataSource.getInstance().getPirateGames();
		if( pirateGames==null ){
			return;
		}
		showGamesNotification(c, pirateGames, R.string.n_games_pirate, 257);
	}
	
	@SuppressLint("NewApi")
	private static void showGamesNotification(Context c,ArrayList<MyGameBean> dlgames, int titleStringId, int notifyId) {
		
		int count = dlgames.size();
		// Returns before posting, so currentNotification keeps whatever was posted last.
		if( count==0 ){
			return ;
		}
		
		NotificationManager nm = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		// The count goes in front of the resource text, so three games give "3" followed by that
		// string.
		String title = new StringBuilder(String.valueOf(count)).append(c.getString(titleStringId)).toString();
        String contentText = appNamesString(dlgames);

		Intent updateGamesIntent = new Intent(c,JumptoActivity.class);
		updateGamesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updateGamesIntent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("prinorio://main?p=0");
		updateGamesIntent.setData(content_url);
		// Both lists build the same intent with request code 0, so FLAG_UPDATE_CURRENT reuses one
		// PendingIntent and updates its extras instead of creating a second one.
		PendingIntent pIntent = PendingIntent.getActivity(c, 0, updateGamesIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews mRemoteViews = new RemoteViews(ClientInfo.getInstance().packageName,
				R.layout.notify_icon_text);
		mRemoteViews.setTextViewText(R.id.noticication_title, title);
		mRemoteViews.setTextViewText(R.id.noticication_text, contentText);
		// Calls setTime on the layout's time view with the post time through RemoteViews'
		// reflective setter.
		mRemoteViews.setLong(R.id.noticication_time, "setTime", when);

		Notification n = null;
		// API 26+ requires a channel id in the builder. Older devices use the support builder with
		// setContent and getNotification instead.
		if (Build.VERSION.SDK_INT >= 26) {
			n = new Notification.Builder(c, channelId)
					.setSmallIcon(R.drawable.jolop_small_noti_icon)
					.setAutoCancel(true).setContentIntent(pIntent).setCustomContentView(mRemoteViews).build();
		} else {
			n = new NotificationCompat.Builder(c)
					.setSmallIcon(R.drawable.jolop_small_noti_icon)
					.setAutoCancel(true).setContentIntent(pIntent).setContent(mRemoteViews).getNotification();
		}
		nm.notify(notifyId, n);
		currentNotification = n;

	}

	public static Notification getCurrentNotification(){
		return currentNotification;
	}

	public static void setUpdateGamesRemindInterval( long interval ){
		UpdateGamesNotification.interval = interval;
	}
	
	//每次一天提示一次
	public static void showUpdateGamesNotification(Context c, boolean showNow) {
		
		long cur = System.currentTimeMillis();
		
		// No reminder is shown while the app itself is in the foreground.
		if( MainApplication.appIsToptask() ){
			return ;
		}
		String pusn = DataStoreUtils.readLocalInfo("update_reminder");
		// The "off" setting forces the throttled path and sets interval to 432,000,000 ms (five
		// days). That value stays in the static field for later calls in the same process.
		if ("off".equals(pusn)) {
			showNow = false;
			interval = 1000*60*60*24*5;
		}
		if (!showNow){
			String last = DataStoreUtils.readLocalInfo(LAST_UPDATE_NOTIFY);
			long lasttime = 0;
			try{
				// A missing or non-numeric stored value throws here. The catch then saves now as
				// the start, so cur - lasttime is 0 and this call returns without posting.
				lasttime = Long.valueOf(last);
			}catch(Exception e){
				// no valid stored time: start counting from now
				if (0 == lasttime) {
					lasttime = cur;
					DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY,
							String.valueOf(cur));
				}
			}
			// With a one-day interval and a last post 30 hours ago, 108,000,000 ≥ 86,400,000, so
			// posting continues.
			if (cur - lasttime < interval) {
				return;
			}
		}
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both ids are cancelled first so that a list which is now empty does not leave an old
		// notification behind.
		nm.cancel(256);
		nm.cancel(257);
		updateGamesNotification(c);
		pirateGamesNotification(c);
		// The time is saved even when neither list had any games to post.
		DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY,
				String.valueOf(cur));
	}
}
