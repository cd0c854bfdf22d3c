package com.cytabex.ppc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.MainApplication;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.util.DataStoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Installed and removed packages: my games follow them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBroadcastTest {
	private static final String STARS = "com.example.game.stars";
	private static final String PINBALL = "com.example.game.pinball";

	@Before
	public void setUp() throws Exception {
		DeviceForJobs.start();
	}

	@After
	public void tearDown() {
		for (String pkg : new String[] { STARS, PINBALL, "com.example.notes" }) {
			DeviceForJobs.uninstall(pkg);
		}
		DeviceForJobs.cancelDownloads();
	}

	private static Callable<Boolean> inMyGames(final String pkg, final boolean in) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return MyGamesDataSource.getInstance().mygamesContain(pkg) == in;
			}
		};
	}

	@Test
	public void gameOfTheDownloadsInstalledIsMyGameUntilRemoved() throws Exception {
		AppManagerCenter.addDownload(DeviceForJobs.game("g1001"));
		DataStoreUtils.saveLocalInfo("del_apk", "on");

		DeviceForJobs.install(STARS, 12, 0);
		assertEquals(AppManagerCenter.APP_STATE_INSTALLED, AppManagerCenter.getGameAppState(STARS, "g1001", 12));
		assertEquals("g1001", MyGamesDataSource.getInstance().getGameByPkgName(STARS).gameCode);
		assertNull("the task goes once installed", DownloadTaskMgr.getInstance().getDownloadTask(STARS));

		DeviceForJobs.uninstall(STARS);
		DeviceForJobs.await(inMyGames(STARS, false));
	}

	@Test
	public void gameInstalledElsewhereJoinsMyGamesButOtherAppsDoNot() throws Exception {
		new PlatBasicDataManager(null).getBasicInfo();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return MainApplication.getMemeryCache().getGames().contains(PINBALL);
			}
		});

		DeviceForJobs.install("com.example.notes", 3, 0);
		DeviceForJobs.install(PINBALL, 150, 0);
		DeviceForJobs.await(inMyGames(PINBALL, true));
		assertFalse(MyGamesDataSource.getInstance().mygamesContain("com.example.notes"));
	}
}
