/*
 * Shows one game download in the status bar under one notification id per instance. The
 * constructor copies the game's code and name, takes an id from the clock and builds a progress
 * notification from a custom layout, which setProgress and showDownloadNotification then post. The
 * finish, error and pause methods each cancel that id and post a new notification under the same
 * id, so one download shows as one entry. On Android O and later each instance first creates its
 * own low-importance channel, named after that id, and every later build uses it. The context
 * comes from MainApplication.curActivityContext, which must be set before an instance is made.
 */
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
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.DownloadManagerActivity;

import java.io.File;

public class DownloadNotification {
	private Context context = null;
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private String gameCode = null;
	private String gameName="";
	/**
	 * The low 32 bits of the millisecond clock at construction, used as the notification id and,
	 * on Android O and later, as the channel id; two instances made in the same millisecond get
	 * the same id.
	 */
	private int notifiyId;
    /**
     * Set only on Android O and later, by notificationChannels; it stays null on older versions,
     * where every use of it is inside an O-only branch.
     */
    private String channelId;

	public DownloadNotification(GameBean game){
		this.gameCode = game.gameCode;
		this.gameName = game.gameName;
		// A null name becomes empty, so the ticker and message strings get an empty name instead
		// of null.
		if(gameName == null){
			gameName = "";
		}
		notifiyId = (int) System.currentTimeMillis();
		init();
	}

    @SuppressLint("NewApi")
    private void notificationChannels(final NotificationManager nm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the decimal form of the notification id, e.g. id 1234567 gives
            // channel "1234567", so each instance gets its own channel.
            this.channelId = this.notifiyId + "";
            final int importance = NotificationManager.IMPORTANCE_LOW;
            final NotificationChannel mChannel = new NotificationChannel(this.channelId, "com.cytabex.ppc", importance);
            nm.createNotificationChannel(mChannel);
        }
    }
	
	private Intent newDowloadNotificationIntent(){
	    Intent intent = new Intent(context, DownloadManagerActivity.class);
	    // NEW_TASK lets the activity start from the notification, outside any existing task.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    return intent;
	}
	
	
	@SuppressLint("NewApi")
    private void init(){
		// The shared static context is read here; if it is null, the next line throws.
		context = MainApplication.curActivityContext;
        notificationManager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before the O builder below is given channelId.
        this.notificationChannels(this.notificationManager);
        RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notification_update);
        contentView.setTextViewText(R.id.notification_gamename_tv, gameName);
        // The percentage stays blank until the first setProgress call fills it in.
        contentView.setTextViewText(R.id.notification_progress_int, " ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built once here; setProgress later edits this notification's contentView and posts
            // the same object again.
            this.notification = new Notification.Builder(this.context, this.channelId)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setCustomContentView(contentView)
                    .setTicker(this.context.getString(R.string.notification_download_start, gameName))
                    .build();
        } else {
            this.notification = new NotificationCompat.Builder(this.context)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContent(contentView)
                    .setTicker(this.context.getString(R.string.notification_download_start, gameName))
                    .getNotification();
        }
	}
	public void showDownloadNotification(int percentage){
	    Intent downloadIntent = newDowloadNotificationIntent(); 
	    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent, so
	    // the error and pause notifications, built the same way, share it.
	    notification.contentIntent = PendingIntent.getActivity(context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    setProgress(percentage);
	}
	public void setProgress(int percentage){
	    // The text shows the raw value, but the bar is clamped: 0 or less draws 0, 1 to 4 draw 5,
	    // and 5 and above pass through unchanged; e.g. 3 gives the text "3%" and a bar at 5 of
	    // 100.
	    notification.contentView.setTextViewText(R.id.notification_progress_int,  percentage+"%");
	    int progress = percentage<=0?0:(percentage<5?5:percentage);
	    notification.contentView.setProgressBar(R.id.notification_progress, 100, progress, false);
	    // Posting again under the same id replaces the existing entry in place instead of adding a
	    // new one.
	    notificationManager.notify(notifiyId, notification);
	}
	
	@SuppressLint("NewApi")
	public void showDownloadFinishNotification(){
	    // The progress entry is removed before the finish entry is posted under the same id.
	    notificationManager.cancel(notifiyId);
	    Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		String apkPath = FileUtils.CFG_PATH_SDCARD_DOWNLOAD_DIR + File.separator + gameCode + ".apk";
		Uri uri = null;
        // From Android N a file URI can't be handed to another app, so a FileProvider content URI
        // with a read grant is used; earlier versions get a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this.context, "com.cytabex.ppc.fileProvider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(apkPath));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and creates a fresh one
		// for this URI.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notify_icon_text);
		contentView.setTextViewText(R.id.noticication_title,context.getString(R.string.notification_download_finish, gameName));
		contentView.setTextViewText(R.id.noticication_text,context.getString(R.string.notification_download_finish_message, gameName));
        // Calls the time view's setTime(long) through RemoteViews to stamp the moment the download
        // finished.
        contentView.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());
		// Built on this instance's channel on Android O and later, like the error and pause
		// notifications.
		Notification finishNotify = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    finishNotify = new Notification.Builder(context, this.channelId)
		    .setSmallIcon(R.drawable.jolop_small_noti_icon)
		    .setAutoCancel(true).setContentIntent(pendingIntent)
		    .setCustomContentView(contentView).build();
		} else {
		    finishNotify = new NotificationCompat.Builder(context)
		    .setSmallIcon(R.drawable.jolop_small_noti_icon)
		    .setAutoCancel(true).setContentIntent(pendingIntent)
		    .setContent(contentView).getNotification();
		}
		notificationManager.notify(notifiyId, finishNotify);
	}

    @SuppressLint("NewApi")
    public void showDownloadErrorNotification() {
        // As in the finish method, the progress entry is removed first; tapping this entry reopens
        // the download manager.
        notificationManager.cancel(notifiyId);
        Intent downloadIntent = newDowloadNotificationIntent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notify_icon_text);
        contentView.setTextViewText(R.id.noticication_title, this.context.getString(R.string.app_name));
        contentView.setTextViewText(R.id.noticication_text, this.context.getString(R.string.notification_download_error, this.gameName));
        contentView.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this.context, this.channelId)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(contentView)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this.context)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(contentView)
                    .getNotification();
        }
        this.notificationManager.notify(this.notifiyId, notification);
    }

    @SuppressLint("NewApi")
    public void showDownloadPauseNotification() {
        // Built the same way as the error notification; only the message text differs.
        notificationManager.cancel(notifiyId);
        Intent downloadIntent = newDowloadNotificationIntent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notify_icon_text);
        contentView.setTextViewText(R.id.noticication_title, this.context.getString(R.string.app_name));
        contentView.setTextViewText(R.id.noticication_text, this.context.getString(R.string.notification_download_pause, this.gameName));
        contentView.setLong(R.id.noticication_time, "setTime", System.currentTimeMillis());
        Notification pauseNotify = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pauseNotify = new Notification.Builder(context, this.channelId)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(contentView)
                    .build();
        } else {
            pauseNotify = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(contentView)
                    .getNotification();
        }
        this.notificationManager.notify(this.notifiyId, pauseNotify);
    }
	public void cancel(){
	    notificationManager.cancel(notifiyId);
	}
	
	/**
	 * Cancels every notification this app has posted, including the news and reminder entries, and
	 * uses BaseApplication's context instead of an instance's.
	 */
	public static void cancelAll(){
	    NotificationManager manager =  (NotificationManager)BaseApplication.curActivityContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    manager.cancelAll();
	}
}
