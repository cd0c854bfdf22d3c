/*
 * Posts a reminder to open the client once a stored interval has passed since the last reminder.
 * remindUserActivateClient reads the on/off switch, the interval and the last reminder time
 * through DataStoreUtils. Only when enough time has passed does it call notifyRemind and then
 * store the current time. The reminder always uses the fixed id REMIND_ACTIVATE_CLIENT_ID, so at
 * most one is shown at a time, and the Android O channel is created at class load from
 * MainApplication.curActivityContext.
 */
package com.prinorio.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.prinorio.beans.ClientInfo;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.R;

public class RemindUserNotification {

    private static String channelId;
    /**
     * Three days in milliseconds, 259,200,000, which still fits the int arithmetic on the
     * right-hand side.
     */
    private static final long INTERVAL_ACTIVATE_CLIENT_TIME = 3 * 24 * 60 * 60 * 1000;

    static {
        notificationChannels(MainApplication.curActivityContext);
    }

    public static void remindUserActivateClient(Context ctx) {
        String remindConf = DataStoreUtils.readLocalInfo("remind");
        // Only an explicit "off" disables reminders; a missing value leaves them on.
        if (!"off".equals(remindConf)) {
            String remindMs = DataStoreUtils.readLocalInfo("remind_ms");
            long remindInterval = INTERVAL_ACTIVATE_CLIENT_TIME;
            try {
                // remind_ms overrides the default; a missing or non-numeric value keeps three
                // days, and 0 also falls back to it.
                remindInterval = Long.valueOf(remindMs);
                if (0 == remindInterval){
                    remindInterval = INTERVAL_ACTIVATE_CLIENT_TIME;
                }
            } catch (Exception e) {
            }

            String last = DataStoreUtils.readLocalInfo("last_activate_t");
            long now = System.currentTimeMillis();
            long lastT = 0;
            try {
                // With no stored time, lastT stays 0, so the first check fires; a gap exactly
                // equal to the interval also fires, since the test is >=.
                lastT = Long.valueOf(last);
            } catch (Exception e) {
            }

            if (now - lastT >= remindInterval) {
                notifyRemind(ctx, now);
                // The time is saved only after a reminder is posted, so the interval counts from
                // the last reminder shown.
                DataStoreUtils.saveLocalInfo("last_activate_t", String.valueOf(now));
            }
        }
    }

    @SuppressLint("NewApi")
    private static void notifyRemind(Context ctx, long now) {
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any earlier reminder before the new one is posted under the same id.
        mNotificationManager.cancel(NotificationConst.REMIND_ACTIVATE_CLIENT_ID);

        String strTitle = ctx.getString(R.string.remind_title);
        String strText = ctx.getString(R.string.remind_content);
        Intent it = new Intent(ctx, PlayPlusClientActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        // Tapping opens PlayPlusClientActivity in a new task; FLAG_CANCEL_CURRENT replaces any
        // earlier matching PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews contentView = new RemoteViews(ClientInfo.getInstance().packageName, R.layout.notify_icon_text);

        contentView.setTextViewText(R.id.noticication_title, strTitle);
        contentView.setTextViewText(R.id.noticication_text, strText);
        contentView.setLong(R.id.noticication_time, "setTime", now);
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
        mNotificationManager.notify(NotificationConst.REMIND_ACTIVATE_CLIENT_ID, notify);
    }

    @SuppressLint("NewApi")
    private static void notificationChannels(final Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same channel id and name as the news class; creating a channel with an id
            // that already exists does not add a second channel.
            channelId = "com.cytabex.ppc";
            final int importance = NotificationManager.IMPORTANCE_LOW;
            final NotificationChannel mChannel = new NotificationChannel(channelId, "com.cytabex.ppc", importance);
            nm.createNotificationChannel(mChannel);
        }
    }
}
