package com.prinorio.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.GameListPageActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category tab: the topics, then the categories; a category opens its games, in tabs when it
 * has sub-lists; a load that fails offers a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTypePagerTest {

	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((GameListItemBean) grid.getAdapter().getItem(i)).itemNickName)) {
				return i;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void categoryOpensItsGamesInTheTabsOfItsSubLists() throws Exception {
		MainActivity main = BrowseSupport.main();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		final GridView grid = (GridView) main.findViewById(R.id.type_gv);
		BrowseSupport.await(() -> grid.getAdapter().getCount() == 6);

		assertEquals("Puzzle week", ((GameListItemBean) grid.getAdapter().getItem(0)).itemNickName);
		grid.performItemClick(null, 0, 0);
		assertEquals("1181", AppRun.started(GameListActivity.class).getStringExtra(UIUtils.GAME_LISTCODE));
		int strategy = position(grid, "Strategy");
		grid.performItemClick(null, strategy, strategy);
		GameListPageActivity category = Robolectric.buildActivity(GameListPageActivity.class,
				AppRun.started(GameListPageActivity.class)).setup().get();
		final ViewPager tabs = (ViewPager) category.findViewById(R.id.gamelist_pager);
		BrowseSupport.await(() -> tabs.getAdapter().getCount() == 2 && tabs.getChildCount() > 0
				&& ((ListView) tabs.getChildAt(0).findViewById(R.id.pull_refresh_lv)).getCount() > 2);

		assertEquals("Popular", tabs.getAdapter().getPageTitle(0));
		assertEquals("Newest", tabs.getAdapter().getPageTitle(1));
		ListView popular = (ListView) tabs.getChildAt(0).findViewById(R.id.pull_refresh_lv);
		assertNotNull(BrowseSupport.row(popular, R.id.game_name_tv, "Nine Kingdoms"));
		assertNotNull(BrowseSupport.row(popular, R.id.game_name_tv, "Skyport Online"));
	}

	@Test
	public void failedLoadOffersAReloadThatBringsTheCategories() throws Exception {
		AppRun.Host screen = AppRun.start();
		BrowseSupport.network(false);
		GameTypePager tab;
		final View failed;
		try {
			tab = new GameTypePager(screen);
			final View page = tab.getView();
			BrowseSupport.await(() -> page.findViewById(R.id.base_loading_failed_ll) != null
					&& page.findViewById(R.id.base_loading_failed_ll).getVisibility() == View.VISIBLE);
			failed = page.findViewById(R.id.base_loading_failed_ll);
		} finally {
			BrowseSupport.network(true);
		}

		final GridView grid = (GridView) tab.getView().findViewById(R.id.type_gv);
		assertEquals(0, grid.getAdapter().getCount());
		failed.findViewById(R.id.base_reload_btn).performClick();
		BrowseSupport.await(() -> grid.getAdapter().getCount() == 6);
		assertEquals(View.GONE, failed.getVisibility());
	}
}
