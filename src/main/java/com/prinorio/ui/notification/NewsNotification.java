/*
 * Decides whether to post a pushed news item and then posts it, keeping all its state in statics.
 * notifyNews checks two stored switches. It then either asks NotifyNewsDataMgr to refresh its list
 * and returns, which happens once per interval or when the list is empty, or takes one item and
 * posts it as an icon-and-text notification or a large-image one. Each posted item gets a fresh
 * clock-based id, and the item's id and an analytics event are recorded. The Android O channel is
 * created at class load, and initNotifyNews must run before notifyNews.
 */
package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.prinorio.beans.ClientInfo;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.datamgr.NotifyNewsDataMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.JumptoActivity;
import com.umeng.analytics.MobclickAgent;

public class NewsNotification {

    private static final String LAST_UPDATE_NOTIFY_NEWS = "lastupdatenotifynews";
    /**
     * Created by the first initNotifyNews call; notifyNews uses it without a null check.
     */
    private static NotifyNewsDataMgr notifyNewsDataMgr;
    /**
     * Set only on Android O and later, by the static initializer; it is the same id string the
     * reminder class uses, so both post into one channel.
     */
    private static String channelId;
    // 8 hours
    private static long updateInterval = 28800000L;

    /**
     * Returns true when at least updateInterval has passed since the stored time, and only then
     * stores now as the new time; e.g. stored 1,000 and now 28,801,000 give a gap equal to the
     * interval, so it returns true and saves 28,801,000.
     */
    private static boolean needUpdateNotifyNews() {
        String updatetime = DataStoreUtils.readLocalInfo(LAST_UPDATE_NOTIFY_NEWS);
        long last = 0;
        long now = System.currentTimeMillis();
        boolean result = false;

        try {
            // A missing or non-numeric stored value leaves last at 0, so the first call reports
            // that an update is due.
            last = Long.valueOf(updatetime);
        } catch (Exception e) {
        }

        if (now - last < updateInterval) {
            result = false;
        } else {
            DataStoreUtils.saveLocalInfo(LAST_UPDATE_NOTIFY_NEWS, String.valueOf(now));
            result = true;
        }

        return result;
    }

    /**
     * 是否可以弹出推送
     */
    private static boolean checkCanNotifyNews() {
        boolean result = false;
        // The master switch is read from the key "true"; only the value "off" disables news, and a
        // missing value does not, because equals is called on the literal.
        String notify_new_notifications = DataStoreUtils.readLocalInfo("true");
        if (!"off".equals(notify_new_notifications)) {
            String notifyNews = DataStoreUtils.readLocalInfo("notify_news");
            // Likewise, only an explicit "false" under notify_news blocks the push.
            if (!"false".equals(notifyNews)) {
                result = true;
            }
        }

        return result;
    }

    public static void initNotifyNews() {
        // Later calls reinitialise the existing manager instead of replacing it.
        if (notifyNewsDataMgr != null) {
            notifyNewsDataMgr.initNotifyNews();
        } else {
            notifyNewsDataMgr = new NotifyNewsDataMgr();
        }
    }

    public static void notifyNews(Context ctx) {

        if (checkCanNotifyNews()) {
            // needUpdateNotifyNews runs first and, when it returns true, saves the time and skips
            // the isEmpty check; in either refresh case nothing is shown on this call.
            if (needUpdateNotifyNews() || notifyNewsDataMgr.isEmpty()) {
                notifyNewsDataMgr.updateNotifyNews();
                return;
            }

            PlatPushMsg push = notifyNewsDataMgr.getNotifyNews();
            if (push != null) {
                Integer type = push.getDisplayType();
                // A missing display type is treated as 1, the icon-and-title layout.
                if (type == null) {
                    type = 1;
                }

                String UriString = push.getUri();
                // Items without a URI are skipped entirely: nothing is posted, no id is saved and
                // no event is sent.
                if (UriString != null) {
                    Uri uri = Uri.parse(UriString);
                    Intent it = new Intent(ctx, JumptoActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setData(uri);
                    // These extras tell JumptoActivity that the launch came from a push and which
                    // item it was.
                    it.putExtra("from", "gamezone_push");
                    it.putExtra("params", String.valueOf(push.getId()));
                    PendingIntent pi = PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
                    if (1 == type.intValue()) {
                        notifyIconTitle(ctx, push, pi);
                    } else {
                        Bitmap subIcon = BitmapMgr.getBitmapFromFile(push.getIcon());
                        // The big-image layout needs Android 4.1 or later and a loaded icon;
                        // otherwise the item is not shown, though its id and event are still
                        // recorded below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && subIcon != null) {
                            notifyBigIcon(ctx, subIcon, pi, push);
                        }
                    }

                    long id = 0;
                    // If reading the id throws, id stays 0, and a zero id is not saved.
                    try {
                        id = push.getId();
                    } catch (Exception e) {
                    }

                    if (0 != id) {
                        DataStoreUtils.saveLocalInfo("last_notify_id", String.valueOf(id));
                        JLog.info("notifyNews last id = " + id);
                    }

                    MobclickAgent.onEvent(MainApplication.curActivityContext, "E_NOTIFY_PUSH", " [PUSH_ID] = " + push.getId());
                }
            }
        }

    }

    @SuppressLint("NewApi")
    private static void notifyBigIcon(Context ctx, Bitmap icon, PendingIntent pi, PlatPushMsg notifyNews) {
        // The custom big view holds only the image; the title and text set below fill the
        // collapsed view.
        RemoteViews mRemoteViews_gps = new RemoteViews(ctx.getPackageName(), R.layout.notify_big_image);
        mRemoteViews_gps.setImageViewBitmap(R.id.notify_iv, icon);
        Notification notification_gps = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification_gps = new Notification.Builder(ctx, channelId)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setContentText(notifyNews.getContent())
                    .setCustomBigContentView(mRemoteViews_gps)
                    .setContentTitle(notifyNews.getTitle())
                    .build();
        } else {
            notification_gps = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setContentText(notifyNews.getContent())
                    .setContentTitle(notifyNews.getTitle())
                    .getNotification();
            // On the compat path the expanded view is set on the built object's bigContentView
            // field.
            notification_gps.bigContentView = mRemoteViews_gps;
        }
        NotificationManager mNotificationManager_gps = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The millisecond clock, cast to int, gives each posted item its own id, so earlier news
        // entries stay visible.
        mNotificationManager_gps.notify((int) System.currentTimeMillis(), notification_gps);
        MobclickAgent.onEvent(MainApplication.curActivityContext, "EVT_PUSH_BIG_SHOW", " [PUSH_ID] = " + notifyNews.getId());
    }

    @SuppressLint("NewApi")
    private static void notifyIconTitle(Context ctx, PlatPushMsg notifyNews, PendingIntent pi) {
        // One timestamp serves as both the time shown in the layout and the notification id.
        long t = System.currentTimeMillis();
        RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notify_icon_text);
        contentView.setTextViewText(R.id.noticication_title, notifyNews.getTitle());
        contentView.setTextViewText(R.id.noticication_text, notifyNews.getContent());
        Bitmap bit = BitmapMgr.getBitmapFromFile(notifyNews.getIcon());
        // Without a loaded icon, the layout keeps its default image.
        if (bit != null) {
            contentView.setImageViewBitmap(R.id.icon, bit);
        }
        contentView.setLong(R.id.noticication_time, "setTime", t);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notify = new Notification.Builder(ctx, channelId)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setCustomContentView(contentView)
                    .build();
        } else {
            notify = new NotificationCompat.Builder(ctx)
                    .setSmallIcon(R.drawable.jolop_small_noti_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setContent(contentView)
                    .getNotification();
        }
        mNotificationManager.notify((int) t, notify);
    }

    @SuppressLint("NewApi")
    private static void notificationChannels(final Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            channelId = "com.cytabex.ppc";
            final int importance = NotificationManager.IMPORTANCE_LOW;
            final NotificationChannel mChannel = new NotificationChannel(channelId, "com.cytabex.ppc", importance);
            nm.createNotificationChannel(mChannel);
        }
    }

    static {
        // Runs once at class load, so on Android O and later MainApplication.curActivityContext
        // must be set before this class is first used.
        notificationChannels(MainApplication.curActivityContext);
    }
}
