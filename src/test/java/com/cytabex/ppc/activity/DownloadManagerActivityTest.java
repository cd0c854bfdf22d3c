package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.R;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The download queue: each task with its state, a task deleted from it, hot games when it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	private RootActivity host;

	@Before
	public void setUp() throws Exception {
		host = DeviceForJobs.start();
	}

	@After
	public void tearDown() {
		DeviceForJobs.cancelDownloads();
	}

	private DownloadManagerActivity open() {
		UIUtils.gotoActivity(DownloadManagerActivity.class);
		return Robolectric.buildActivity(DownloadManagerActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void queueShowsEachTaskStateAndADeletedTaskLeavesIt() throws Exception {
		final GameBean stars = DeviceForJobs.game("g1001");
		AppManagerCenter.startDownload(stars);
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return DownloadTaskMgr.getInstance().getDownloadTask(stars.gamePkgName).gameDownloadState == 1;
			}
		});
		GameBean drift = DeviceForJobs.game("g1002");
		AppManagerCenter.addDownload(drift);

		DownloadManagerActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.download_game_lv);
		assertEquals(2, list.getAdapter().getCount());
		View waiting = list.getAdapter().getView(0, null, list);
		assertEquals("Drift Road", text(waiting, R.id.game_name_tv));
		assertEquals(screen.getString(R.string.load_waiting), text(waiting, R.id.loadstate_tv));
		View done = list.getAdapter().getView(1, null, list);
		assertEquals(screen.getString(R.string.install), text(done, R.id.load_btn));
		assertEquals(screen.getString(R.string.load_done), text(done, R.id.loadstate_tv));

		waiting.findViewById(R.id.cancel_tv).performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getSupportFragmentManager().findFragmentByTag("del_load") != null;
			}
		});
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("del_load");
		dialog.getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertNull(DownloadTaskMgr.getInstance().getDownloadTask(drift.gamePkgName));
		assertFalse(MyGamesDataSource.getInstance().mygamesContain(drift.gamePkgName));
		assertEquals("Star Tiles", text(list.getAdapter().getView(0, null, list), R.id.game_name_tv));
	}

	@Test
	public void emptyQueueShowsHotGames() throws Exception {
		DownloadManagerActivity screen = open();
		final View none = screen.findViewById(R.id.none_rl);
		final GridView hot = (GridView) none.findViewById(R.id.hotgame_gv);
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return hot.getAdapter().getCount() > 0;
			}
		});
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("Nine Kingdoms", ((GameBean) hot.getAdapter().getItem(0)).gameName);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
