package com.cytabex.ppc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.cytabex.ppc.activity.JumptoActivity;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The notification service: pushed news, and the reminder its hourly restart gives a user who
 * has not opened the client for long.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		DeviceForJobs.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** The notification whose tap starts the activity, or null. */
	private Intent notifiedTo(Class<?> activity) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification each : shadowOf(manager).getAllNotifications()) {
			Intent tap = each.contentIntent == null ? null : shadowOf(each.contentIntent).getSavedIntent();
			if (tap != null && tap.getComponent() != null
					&& activity.getName().equals(tap.getComponent().getClassName())) {
				return tap;
			}
		}
		return null;
	}

	/** The intent the hourly alarm the app sets starts the service with. */
	private Intent restartIntent() {
		NotificationService.restartNotificationService(app);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		return shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
	}

	@Test
	public void pushedNewsIsNotifiedAndOpensItsPage() throws Exception {
		final File cache = new File(FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR, "news.data");
		cache.delete();
		NotificationService.startNotification(app, NotificationService.ACT_NOTIFY_NEWS);
		ServiceController<NotificationService> service = Robolectric.buildService(
				NotificationService.class, DeviceForJobs.lastStart(NotificationService.class))
				.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				String saved = FileUtils.readString(cache.getPath());
				return saved != null && saved.contains("Nine Kingdoms season two");
			}
		});

		service.startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Intent tap = notifiedTo(JumptoActivity.class);
		assertEquals("http://m.gamestore.example/news/3.html", tap.getDataString());
		assertEquals("gamezone_push", tap.getStringExtra("from"));
		service.destroy();
	}

	@Test
	public void hourlyRestartRemindsAnAbsentUserToOpenTheClient() throws Exception {
		DataStoreUtils.saveLocalInfo("last_activate_t",
				String.valueOf(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L));
		Robolectric.buildService(NotificationService.class, restartIntent()).create().startCommand(0, 1)
				.destroy();
		assertEquals(Intent.ACTION_VIEW, notifiedTo(PlayPlusClientActivity.class).getAction());
	}

	@Test
	public void userWhoOpenedTheClientLatelyIsNotReminded() throws Exception {
		DataStoreUtils.saveLocalInfo("last_activate_t",
				String.valueOf(System.currentTimeMillis() - 3600 * 1000L));
		Robolectric.buildService(NotificationService.class, restartIntent()).create().startCommand(0, 1)
				.destroy();
		assertNull(notifiedTo(PlayPlusClientActivity.class));
	}
}
