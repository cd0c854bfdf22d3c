package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games of a developer, as the game page's developer opens them; a game opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyWordActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void developersGamesAreListed() throws Exception {
		UIUtils.gotoSearchKeyWordActivity("Tilecraft", (byte) 2);
		SearchKeyWordActivity screen = Robolectric.buildActivity(SearchKeyWordActivity.class,
				JobSupport.started(SearchKeyWordActivity.class)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Nine Kingdoms") != null);

		assertEquals("Tilecraft", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		assertNotNull(JobSupport.row(list, R.id.game_name_tv, "Star Tiles"));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
		assertEquals("g1001", JobSupport.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));
	}
}
