package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Search: from the hot keyword of the title bar; results page by page to the last; the history
 * kept and cleared; a search that finds nothing shows the hot games.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static SearchActivity open(Intent intent) {
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private static void search(SearchActivity screen, String keyword) {
		((EditText) screen.findViewById(R.id.search_keyword_et)).setText(keyword);
		screen.findViewById(R.id.action_bar_search).performClick();
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void titleBarsHotKeywordOpensItsSearch() throws Exception {
		MainActivity main = BrowseSupport.main();
		final TextView title = (TextView) main.findViewById(R.id.title_tv);
		BrowseSupport.await(() -> Arrays.asList("Star", "Drift", "Kingdoms").contains(title.getText().toString()));
		String keyword = title.getText().toString();

		title.performClick();
		Intent intent = JobSupport.started(SearchActivity.class);
		assertEquals(keyword, intent.getStringExtra(UIUtils.SEARCH_HOT_KEY));
		SearchActivity screen = open(intent);
		final EditText box = (EditText) screen.findViewById(R.id.search_keyword_et);
		assertEquals(keyword, box.getText().toString());
		BrowseSupport.await(() -> Arrays.asList("Star", "Drift", "Kingdoms").contains(box.getHint().toString()));
		screen.findViewById(R.id.action_bar_search).performClick();
		final ListView results = (ListView) screen.findViewById(R.id.search_result_lv);
		BrowseSupport.await(() -> results.getVisibility() == View.VISIBLE && rows(results) == 1);
		String found = ((TextView) results.getAdapter().getView(results.getHeaderViewsCount(), null, results)
				.findViewById(R.id.game_name_tv)).getText().toString();
		assertTrue(found, found.contains(keyword));
	}

	@Test
	public void resultsPageToTheLastPage() throws Exception {
		JobSupport.startApp();
		UIUtils.gotoSearchActivity("a");
		SearchActivity screen = open(JobSupport.started(SearchActivity.class));
		final ListView results = (ListView) screen.findViewById(R.id.search_result_lv);
		BrowseSupport.await(() -> rows(results) == 4);

		View more = screen.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		BrowseSupport.await(() -> rows(results) == 5);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void historyIsKeptAndCleared() throws Exception {
		JobSupport.startApp();
		UIUtils.gotoSearchActivity("Star");
		SearchActivity first = open(JobSupport.started(SearchActivity.class));
		final ListView firstResults = (ListView) first.findViewById(R.id.search_result_lv);
		BrowseSupport.await(() -> rows(firstResults) == 1);

		UIUtils.gotoSearchActivityWithHotKey("Drift");
		SearchActivity again = open(JobSupport.started(SearchActivity.class));
		BrowseSupport.run(500);
		again.findViewById(R.id.clear_btn).performClick();
		again.findViewById(R.id.search_keyword_et).performClick();
		final ListView history = (ListView) again.findViewById(R.id.search_history_lv);
		BrowseSupport.await(() -> history.getVisibility() == View.VISIBLE);
		assertNotNull(JobSupport.row(history, R.id.text_item_tv, "Star"));
		View clear = JobSupport.row(history, R.id.text_item_tv, again.getString(R.string.search_clear_history));
		int last = history.getAdapter().getCount() - 1;
		history.performItemClick(clear, last, last);
		assertEquals(View.GONE, history.getVisibility());

		UIUtils.gotoSearchActivityWithHotKey("Drift");
		SearchActivity third = open(JobSupport.started(SearchActivity.class));
		BrowseSupport.run(500);
		third.findViewById(R.id.clear_btn).performClick();
		third.findViewById(R.id.search_keyword_et).performClick();
		assertEquals(View.GONE, third.findViewById(R.id.search_history_lv).getVisibility());
		assertNull(JobSupport.row((ListView) third.findViewById(R.id.search_history_lv), R.id.text_item_tv, "Star"));
	}

	@Test
	public void searchThatFindsNothingShowsTheHotGames() throws Exception {
		JobSupport.startApp();
		UIUtils.gotoSearchActivityWithHotKey("Drift");
		final SearchActivity screen = open(JobSupport.started(SearchActivity.class));
		search(screen, "zzz");
		BrowseSupport.await(() -> screen.getString(R.string.search_toast_no_game).equals(
				ShadowToast.getTextOfLatestToast()));

		assertEquals(View.VISIBLE, screen.findViewById(R.id.hotgames_view).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.search_result_lv).getVisibility());
	}
}
