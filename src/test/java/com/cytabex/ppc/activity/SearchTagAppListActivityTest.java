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
 * The games of a tag, as a game's tag opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTagAppListActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void tagsGamesAreListed() throws Exception {
		UIUtils.gotoSearchTagActivity("casual");
		SearchTagAppListActivity screen = Robolectric.buildActivity(SearchTagAppListActivity.class,
				JobSupport.started(SearchTagAppListActivity.class)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.game_name_tv, "Neon Pinball") != null);

		assertEquals("casual", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		assertNotNull(JobSupport.row(list, R.id.game_name_tv, "Star Tiles"));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
