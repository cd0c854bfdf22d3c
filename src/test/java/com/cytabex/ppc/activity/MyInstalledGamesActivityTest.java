package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.R;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * My games: the installed tab lists the installed games, starts and uninstalls them; the
 * favourites tab lists the favoured ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInstalledGamesActivityTest {
	private static final String STARS = "com.example.game.stars";

	private RootActivity host;
	private GameBean favoured;

	@Before
	public void setUp() throws Exception {
		host = DeviceForJobs.start();
	}

	@After
	public void tearDown() {
		DeviceForJobs.uninstall(STARS);
		if (favoured != null) {
			MyFavorDataMgr.getInstance().removeMyFavor(favoured);
		}
	}

	private MyInstalledGamesActivity open() {
		UIUtils.gotoActivity(MyInstalledGamesActivity.class);
		return Robolectric.buildActivity(MyInstalledGamesActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
	}

	/** Where the list shows the game; waits for it. */
	private static int position(final ListView list, final String gameName) throws Exception {
		final int[] position = { -1 };
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View view = list.getAdapter().getView(i, null, list);
					if (gameName.equals(((TextView) view.findViewById(R.id.game_name_tv)).getText()
							.toString())) {
						position[0] = i;
					}
				}
				return position[0] >= 0;
			}
		});
		return position[0];
	}

	private MyInstalledGamesActivity installedStars() throws Exception {
		AppManagerCenter.addDownload(DeviceForJobs.game("g1001"));
		DeviceForJobs.install(STARS, 12, 0);
		return open();
	}

	@Test
	public void installedTabListsTheGameAndStartsIt() throws Exception {
		MyInstalledGamesActivity screen = installedStars();
		ListView list = (ListView) screen.findViewById(R.id.mygames_lv);
		int position = position(list, "Star Tiles");
		list.getAdapter().getView(position, null, list).findViewById(R.id.start_btn).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(STARS + ".Main", started.getComponent().getClassName());
	}

	@Test
	public void uninstallFromTheInstalledTabAsksFirst() throws Exception {
		final MyInstalledGamesActivity screen = installedStars();
		ListView list = (ListView) screen.findViewById(R.id.mygames_lv);
		int position = position(list, "Star Tiles");
		list.performItemClick(null, position, position);
		list.getAdapter().getView(position, null, list).findViewById(R.id.uninstall_ll).performClick();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getSupportFragmentManager().findFragmentByTag("tag_uninstall") != null;
			}
		});
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_uninstall"))
				.getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + STARS, uninstall.getDataString());
	}

	@Test
	public void favouritesTabListsTheFavouredGame() throws Exception {
		favoured = DeviceForJobs.game("g1001");
		DeviceForJobs.install(STARS, 11, 0);
		MyFavorDataMgr.getInstance().addMyFavor(favoured);
		MyInstalledGamesActivity screen = open();
		((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
		ListView list = (ListView) screen.findViewById(R.id.myfavor_lv);
		View row = list.getAdapter().getView(position(list, "Star Tiles"), null, list);
		// an older install: its own version beside the new one
		assertEquals(screen.getString(R.string.cur_ver, "v11"),
				((TextView) row.findViewById(R.id.curver_tv)).getText().toString());
		assertEquals(screen.getString(R.string.new_ver, "1.2.0"),
				((TextView) row.findViewById(R.id.newver_tv)).getText().toString());
	}
}
