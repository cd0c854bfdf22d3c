package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.PlayPlusClientActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.datamgr.MyGamesDataManager;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.Callable;

/**
 * The desktop shortcut's popup: the user's games in pages of 16 cells, the first cell back to the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {
	private static final String PKG = "com.example.desk.game";

	@Before
	public void setUp() throws Exception {
		AppRun.start();
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication()
				.getPackageManager());
		for (int i = 0; i < 20; i++) {
			GameBean game = new GameBean();
			game.gamePkgName = PKG + i;
			game.gameName = "Desk game " + i;
			MyGamesDataSource.getInstance().addGame(game);
			ComponentName main = new ComponentName(game.gamePkgName, game.gamePkgName + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, launcher);
		}
	}

	/** Opens the popup as the "my games" shortcut that the settings screen pins does. */
	private static DesktopActivity openFromShortcut() throws Exception {
		UIUtils.creatMygamesShortCut(true);
		Intent shortcut = RuntimeEnvironment.getApplication().getSystemService(
				ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
		DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, shortcut)
				.setup().get();
		final ViewPager pager = (ViewPager) desktop.findViewById(R.id.desktop_pager);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() > 1;
			}
		});
		return desktop;
	}

	/** The page's grid, known by its first cell: "more games" on page 0, else its first game. */
	private static GridView page(DesktopActivity desktop, int index) {
		ViewPager pager = (ViewPager) desktop.findViewById(R.id.desktop_pager);
		pager.setCurrentItem(index, false);
		Object first = index == 0 ? null : MyGamesDataManager.getMyGames().get(16 * index - 1);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i);
			if (grid.getAdapter().getItem(0) == first) {
				return grid;
			}
		}
		throw new AssertionError("no page " + index);
	}

	@Test
	public void gamesOpenFromTheirCellAndTheFirstCellGoesBackToTheApp() throws Exception {
		DesktopActivity desktop = openFromShortcut();
		GridView first = page(desktop, 0);
		MyGameBean game = (MyGameBean) first.getAdapter().getItem(5);
		first.performItemClick(null, 5, 5);
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(game.myGame.gamePkgName, launch.getComponent().getPackageName());

		first.performItemClick(null, 0, 0);
		AppRun.started(MainActivity.thisActivity != null ? MainActivity.class
				: PlayPlusClientActivity.class);
		assertTrue(desktop.isFinishing());
	}

	@Test
	public void pagesHoldSixteenCellsAndTheLastTheRest() throws Exception {
		DesktopActivity desktop = openFromShortcut();
		int cells = MyGamesDataManager.getMyGames().size() + 1;
		ViewPager pager = (ViewPager) desktop.findViewById(R.id.desktop_pager);
		assertEquals((cells + 15) / 16, pager.getAdapter().getCount());
		assertEquals(16, page(desktop, 0).getAdapter().getCount());
		int last = pager.getAdapter().getCount() - 1;
		assertEquals(cells - 16 * last, page(desktop, last).getAdapter().getCount());
	}
}
