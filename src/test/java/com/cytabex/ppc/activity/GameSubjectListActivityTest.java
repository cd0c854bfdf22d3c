package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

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
 * The topics, as the home's topics panel opens them: each with the count of its games, opening
 * its list of games.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSubjectListActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void topicsListOpensATopicsGames() throws Exception {
		UIUtils.gotoSubjectsListActivity("118");
		GameSubjectListActivity screen = Robolectric.buildActivity(GameSubjectListActivity.class,
				JobSupport.started(GameSubjectListActivity.class)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.subject_title_tv, "Online worlds") != null);

		assertEquals(screen.getString(R.string.subjects_list), ((TextView) screen.findViewById(R.id.title_tv))
				.getText().toString());
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		int row = list.getHeaderViewsCount() + 1;
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
		GameListActivity games = Robolectric.buildActivity(GameListActivity.class,
				JobSupport.started(GameListActivity.class)).setup().get();
		final ListView gameList = (ListView) games.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(gameList, R.id.game_name_tv, "Skyport Online") != null);
		assertEquals("Online worlds", ((TextView) games.findViewById(R.id.title_tv)).getText().toString());
	}
}
