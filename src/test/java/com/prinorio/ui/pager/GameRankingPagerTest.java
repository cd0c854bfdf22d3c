package com.prinorio.ui.pager;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.prinorio.beans.GameBean;
import com.prinorio.ui.util.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ranking tab: a tab per ranking of the server, the first three on the podium, the rest in
 * the list, paged until the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRankingPagerTest {

	private static ArrayList<String> names(ListAdapter adapter) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof GameBean) {
				names.add(((GameBean) adapter.getItem(i)).gameName);
			}
		}
		return names;
	}

	@Test
	public void rankingTabPagesItsListToTheEndAndOpensAGame() throws Exception {
		MainActivity main = BrowseSupport.main();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		final RadioGroup tabs = (RadioGroup) main.findViewById(R.id.ranking_rg);
		final XListView list = (XListView) main.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> tabs.getChildCount() == 3 && names(list.getAdapter()).size() == 1);

		assertEquals("Downloads", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("Online", ((RadioButton) tabs.getChildAt(2)).getText().toString());
		GridView podium = (GridView) ((AdapterView<?>) list).getAdapter().getView(1, null, list);
		assertEquals(Arrays.asList("Star Tiles", "Nine Kingdoms", "Drift Road"), names(podium.getAdapter()));
		final View more = list.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		BrowseSupport.await(() -> names(list.getAdapter()).size() == 3);
		assertEquals(Arrays.asList("Skyport Online", "Orchard Match", "Neon Pinball"), names(list.getAdapter()));
		assertEquals(View.GONE, more.getVisibility());

		int row = list.getHeaderViewsCount() + 2;
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
		assertEquals("g1006", AppRun.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));
		((RadioButton) tabs.getChildAt(2)).setChecked(true);
		BrowseSupport.await(() -> names(list.getAdapter()).isEmpty());
		assertEquals(Arrays.asList("Nine Kingdoms", "Skyport Online"), names(podium.getAdapter()));
	}
}
