package com.prinorio.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.MyInstalledGamesActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.service.NotificationService;
import com.prinorio.beans.GameBean;
import com.prinorio.download.DownloadTask;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.ui.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Game updates: the installed games are sent, the server's updates and replacements are
 * notified and shown in my games, and an update downloads the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateGamesNotificationTest {
	private static final String STARS = "com.example.game.stars";
	private static final String ORCHARD = "com.example.game.orchard";
	private static final String PINBALL = "com.example.game.pinball";
	private static final String DRIFT = "com.example.game.drift";

	private RootActivity host;

	@Before
	public void setUp() throws Exception {
		host = DeviceForJobs.start();
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
		launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
				Arrays.asList(launcher));
		// the package list of the games, as the splash fetches it
		new PlatBasicDataManager(null).getBasicInfo();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getMemeryCache().getGames().contains(STARS);
			}
		});
	}

	@After
	public void tearDown() {
		for (String pkg : new String[] { STARS, ORCHARD, PINBALL, DRIFT }) {
			DeviceForJobs.uninstall(pkg);
		}
		DeviceForJobs.cancelDownloads();
	}

	private static MyGameBean find(ArrayList<MyGameBean> games, String pkg) {
		for (MyGameBean game : games) {
			if (pkg.equals(game.myGame.gamePkgName)) {
				return game;
			}
		}
		return null;
	}

	private static boolean holds(ArrayList<MyGameBean> games, String pkg) {
		return find(games, pkg) != null;
	}

	private static void awaitSorted(final String pkg, final boolean update) throws Exception {
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				MyGamesDataSource games = MyGamesDataSource.getInstance();
				return holds(update ? games.getUpdateGames() : games.getPirateGames(), pkg);
			}
		});
	}

	/** Runs the notification service as the app asks it to after a package change. */
	private void runNotificationService() {
		NotificationService.startNotification(host, NotificationService.ACT_NOTIFY_GAMES_INFO_AT_ONCE);
		ServiceController<NotificationService> service = Robolectric.buildService(
				NotificationService.class, DeviceForJobs.lastStart(NotificationService.class));
		service.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		service.destroy();
	}

	/** The title and text of the notification under the id, or null. */
	private static String notified(int id) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);
		if (notification == null) {
			return null;
		}
		View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
		return ((TextView) view.findViewById(R.id.noticication_title)).getText() + " "
				+ ((TextView) view.findViewById(R.id.noticication_text)).getText();
	}

	@Test
	public void installedGamesAreCheckedAndUpdatesAndReplacementsNotified() throws Exception {
		DeviceForJobs.install(STARS, 3, DeviceForJobs.game("g1001").gameHashcode);
		DeviceForJobs.install(ORCHARD, 105, 12345);
		awaitSorted(STARS, true);
		awaitSorted(ORCHARD, false);
		assertTrue("its gift is still to be had", find(MyGamesDataSource.getInstance().getUpdateGames(),
				STARS).hasGift());

		runNotificationService();
		assertEquals("1" + host.getString(R.string.n_games_update) + " Star Tiles", notified(256));
		assertEquals("1" + host.getString(R.string.n_games_pirate) + " Orchard Match", notified(257));
	}

	@Test
	public void onlyAHigherVersionIsOfferedAsUpdate() throws Exception {
		GameBean pinball = DeviceForJobs.game("g1006");
		GameBean drift = DeviceForJobs.game("g1002");
		final int[] answers = { 0 };
		MyGamesDataSource.NotifyMygamesDataChange answered = new MyGamesDataSource.NotifyMygamesDataChange() {
			public void nofityDataChange(int msg) {
				answers[0] += msg == MyGamesDataSource.MYGAMES_MSG_UPDATE_GAMES ? 1 : 0;
			}
		};
		MyGamesDataSource.getInstance().setNotifyCallback(answered);
		DeviceForJobs.install(PINBALL, pinball.gameVersionCode, pinball.gameHashcode);
		DeviceForJobs.install(DRIFT, drift.gameVersionCode + 1, drift.gameHashcode);
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return answers[0] >= 2;
			}
		});
		MyGamesDataSource.getInstance().removeMygamesNotifyCB(answered);
		MyGamesDataSource games = MyGamesDataSource.getInstance();
		assertTrue(games.mygamesContain(PINBALL) && games.mygamesContain(DRIFT));
		assertFalse(holds(games.getUpdateGames(), PINBALL) || holds(games.getUpdateGames(), DRIFT));
		assertFalse(holds(games.getPirateGames(), PINBALL) || holds(games.getPirateGames(), DRIFT));
		runNotificationService();
		assertNull(notified(256));
	}

	@Test
	public void updateShownInMyGamesDownloadsTheNewVersion() throws Exception {
		DeviceForJobs.install(STARS, 3, DeviceForJobs.game("g1001").gameHashcode);
		awaitSorted(STARS, true);
		UIUtils.gotoActivity(MyInstalledGamesActivity.class);
		MyInstalledGamesActivity screen = Robolectric.buildActivity(MyInstalledGamesActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.mygames_lv);
		int position = 0;
		while (!"Star Tiles".equals(((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.game_name_tv)).getText().toString())) {
			position++;
		}
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(host.getString(R.string.updateable), ((TextView) row.findViewById(R.id.state_tv))
				.getText().toString());

		list.performItemClick(null, position, position);
		list.getAdapter().getView(position, null, list).findViewById(R.id.update_ll).performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(STARS);
				return task != null && task.gameDownloadState == 1;
			}
		});
		assertEquals(12, DownloadTaskMgr.getInstance().getDownloadTask(STARS).loadGame.gameVersionCode);
	}
}
