package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GameDetailGiftPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's gift tab: the game page lists the game's gifts and a gift opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailGiftTabTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void giftTabListsTheGamesGiftsAndOpensOne() throws Exception {
		UIUtils.gotoGameDetail("g1004", null, null, null);
		GameDetailActivity screen = Robolectric.buildActivity(GameDetailActivity.class,
				JobSupport.started(GameDetailActivity.class)).setup().get();
		ViewPager tabs = (ViewPager) screen.findViewById(R.id.pager);
		String giftTitle = screen.getString(R.string.game_gifts);
		JobSupport.await(() -> tabs.getAdapter().getCount() > 1
				&& giftTitle.equals(tabs.getAdapter().getPageTitle(1)));
		tabs.setCurrentItem(1);
		View decor = screen.getWindow().getDecorView();
		JobSupport.await(() -> panel(decor) != null
				&& ((ListView) panel(decor).findViewById(R.id.gift_panel_lv)).getCount() == 2);

		ListView gifts = (ListView) panel(decor).findViewById(R.id.gift_panel_lv);
		gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
		assertEquals("gift4001", JobSupport.started(GiftActivity.class)
				.getStringExtra(UIUtils.GIFTS_GAMEGIFTCODE));
	}

	static GameDetailGiftPanel panel(View view) {
		if (view instanceof GameDetailGiftPanel) {
			return (GameDetailGiftPanel) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GameDetailGiftPanel found = panel(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
