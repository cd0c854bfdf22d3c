package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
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
 * The new-games tab of the new games screen, as the home's first notice opens it: the games of
 * the notice's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PreorderListActivityNewGamesTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void newGamesTabListsTheNoticesGames() throws Exception {
		UIUtils.gotoPreorderListActivity("2808043500441", "New games", "Games out now and coming");
		final PreorderListActivity screen = Robolectric.buildActivity(PreorderListActivity.class,
				JobSupport.started(PreorderListActivity.class)).setup().get();
		BrowseSupport.await(() -> screen.findViewById(R.id.pull_refresh_lv) != null && JobSupport.row(
				(ListView) screen.findViewById(R.id.pull_refresh_lv), R.id.game_name_tv, "Orchard Match") != null);

		ViewPager tabs = (ViewPager) screen.findViewById(R.id.viewpager);
		ListView games = (ListView) screen.findViewById(R.id.pull_refresh_lv);
		assertEquals("新游速递", tabs.getAdapter().getPageTitle(0));
		assertEquals("Games out now and coming", ((TextView) games.findViewById(
				R.id.theme_introducte_tv)).getText().toString());
		assertEquals(4, games.getAdapter().getCount() - games.getHeaderViewsCount()
				- games.getFooterViewsCount());
	}
}
