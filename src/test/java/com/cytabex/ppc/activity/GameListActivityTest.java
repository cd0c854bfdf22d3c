package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list of games by its list code: page after page until the last; with no network the reload
 * view, whose reload brings the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	private static GameListActivity open(String listCode, String title) {
		UIUtils.gotoGameListActivity(listCode, title, null);
		return Robolectric.buildActivity(GameListActivity.class,
				JobSupport.started(GameListActivity.class)).setup().get();
	}

	@Test
	public void listPagesToItsLastPage() throws Exception {
		GameListActivity screen = open("2808043500441", "New games");
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Orchard Match") != null);

		final View more = screen.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(null, JobSupport.row(list, R.id.game_name_tv, "Skyport Online"));
		more.performClick();
		BrowseSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Neon Pinball") != null);
		assertNotNull(JobSupport.row(list, R.id.game_name_tv, "Skyport Online"));
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void noNetworkShowsTheReloadViewAndReloadBringsTheList() throws Exception {
		BrowseSupport.network(false);
		final View failed;
		final GameListActivity screen;
		try {
			screen = open("1191", "Editor's picks");
			BrowseSupport.await(() -> screen.findViewById(R.id.base_loading_failed_ll) != null
					&& screen.findViewById(R.id.base_loading_failed_ll).getVisibility() == View.VISIBLE);
			failed = screen.findViewById(R.id.base_loading_failed_ll);
		} finally {
			BrowseSupport.network(true);
		}

		failed.findViewById(R.id.base_reload_btn).performClick();
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Neon Pinball") != null);
		assertEquals(View.GONE, failed.getVisibility());
	}
}
