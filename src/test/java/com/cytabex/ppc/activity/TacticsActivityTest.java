package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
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
 * A guide, as a topic of the topics list opens it: its page, and its game.
 */
@RunWith(RobolectricTestRunner.class)
public class TacticsActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void guideShowsItsPageAndOpensItsGame() throws Exception {
		UIUtils.gotoSubjectsListActivity("118");
		GameSubjectListActivity topics = Robolectric.buildActivity(GameSubjectListActivity.class,
				JobSupport.started(GameSubjectListActivity.class)).setup().get();
		final ListView list = (ListView) topics.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> JobSupport.row(list, R.id.subject_title_tv, "Star Tiles guide") != null);
		int row = list.getHeaderViewsCount() + 2;
		list.performItemClick(null, row, list.getAdapter().getItemId(row));

		TacticsActivity guide = Robolectric.buildActivity(TacticsActivity.class,
				JobSupport.started(TacticsActivity.class)).setup().get();
		assertEquals("Clearing the first ten levels", ((TextView) guide.findViewById(R.id.tactics_title_tv))
				.getText().toString());
		assertEquals("http://m.gamestore.example/tactics/tc1001.html",
				shadowOf((WebView) guide.findViewById(R.id.tactics_content_wb)).getLastLoadedUrl());
		guide.findViewById(R.id.tactics_game_btn).performClick();
		assertEquals("g1001", JobSupport.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));
	}
}
