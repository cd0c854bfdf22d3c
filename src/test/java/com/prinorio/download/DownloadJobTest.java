package com.prinorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.ppc.service.DownLoadService;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Downloading a game from a list: the apk the server serves, the install it asks for, pause and
 * continue, the question on a mobile network and the download that goes on when wifi is back.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
	private static final String STARS = "com.example.game.stars";
	private static final String DRIFT = "com.example.game.drift";
	private static final String KINGDOMS = "com.example.game.kingdoms";

	private RootActivity host;

	@Before
	public void setUp() throws Exception {
		host = DeviceForJobs.start();
	}

	@After
	public void tearDown() {
		DeviceForJobs.cancelDownloads();
	}

	/** The download button of the game's row in the list the app opens for the list code. */
	private View downloadButton(String listCode, final String gameName) throws Exception {
		UIUtils.gotoGameListActivity(listCode, "", null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		GameListActivity screen = Robolectric.buildActivity(GameListActivity.class, intent).setup()
				.get();
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		final View[] row = new View[1];
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
					View view = adapter.getView(i, null, list);
					TextView name = view == null ? null : (TextView) view.findViewById(R.id.game_name_tv);
					if (name != null && gameName.equals(name.getText().toString())) {
						row[0] = view;
					}
				}
				return row[0] != null;
			}
		});
		return row[0].findViewById(R.id.game_download_btn);
	}

	private static Callable<Boolean> downloaded(final String pkg) {
		return new Callable<Boolean>() {
			public Boolean call() {
				DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(pkg);
				return task != null && task.gameDownloadState == 1;
			}
		};
	}

	@Test
	public void gameFromListIsDownloadedAndItsNotificationOffersTheInstall() throws Exception {
		MainApplication.continueDownloadService();
		ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class,
				DeviceForJobs.lastStart(DownLoadService.class)).create().startCommand(0, 1);

		downloadButton("201", "Star Tiles").performClick();
		DeviceForJobs.await(downloaded(STARS));
		assertTrue(new File(FileUtils.getGameAPKFilePath("g1001")).exists());
		assertTrue(MyGamesDataSource.getInstance().mygamesContain(STARS));

		final NotificationManager manager = (NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent[] offered = new Intent[1];
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				for (Notification each : shadowOf(manager).getAllNotifications()) {
					Intent content = each.contentIntent == null ? null
							: shadowOf(each.contentIntent).getSavedIntent();
					if (content != null && Intent.ACTION_VIEW.equals(content.getAction())) {
						offered[0] = content;
					}
				}
				return offered[0] != null;
			}
		});
		Intent install = offered[0];
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content://com.cytabex.ppc.fileProvider/download/g1001.apk", install.getData()
				.toString());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		service.destroy();
	}

	@Test
	public void waitingDownloadIsPausedAndContinuedByItsButton() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		View button = downloadButton("201", "Drift Road");
		button.performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppManagerCenter.getGameAppState(DRIFT, "g1002", 301) == AppManagerCenter.APP_STATE_WAIT;
			}
		});
		button.performClick();
		assertEquals(AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE, AppManagerCenter.getGameAppState(DRIFT, "g1002", 301));
		assertTrue(DownloadTaskMgr.getInstance().getDownloadTask(DRIFT).isUserPause());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		DeviceForJobs.await(downloaded(DRIFT));
		assertTrue(new File(FileUtils.getGameAPKFilePath("g1002")).exists());
	}

	@Test
	public void onMobileNetworkTheDialogAsksFirstAndWifiContinuesTheAddedDownload() throws Exception {
		DeviceForJobs.networkChanged(ConnectivityManager.TYPE_MOBILE);
		View button = downloadButton("201", "Nine Kingdoms");
		button.performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
						.findViewById(R.id.mobile_download_right_btn) != null;
			}
		});
		assertNull(DownloadTaskMgr.getInstance().getDownloadTask(KINGDOMS));

		ShadowDialog.getLatestDialog().findViewById(R.id.mobile_download_right_btn).performClick();
		DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(KINGDOMS);
		assertFalse(task.taskIsLoading());

		DeviceForJobs.networkChanged(ConnectivityManager.TYPE_WIFI);
		DeviceForJobs.await(downloaded(KINGDOMS));
	}

	@Test
	public void withoutNetworkNothingIsDownloaded() throws Exception {
		View button = downloadButton("201", "Star Tiles");
		DeviceForJobs.network(-1);
		button.performClick();
		assertNull(DownloadTaskMgr.getInstance().getDownloadTask(STARS));
		assertEquals(host.getString(R.string.toast_error_code_http), ShadowToast.getTextOfLatestToast());
	}
}
