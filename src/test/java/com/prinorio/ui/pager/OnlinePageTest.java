package com.prinorio.ui.pager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameGiftsActivity;
import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.WapLinkActivity;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The online-games tab: its banners (a game, a web page), the entries of the game info, the list
 * of online games; the official news opens in the app's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePageTest {

	@Test
	public void onlineTabShowsItsBannersAndListAndOpensTheNews() throws Exception {
		MainActivity main = BrowseSupport.main();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(3);
		final View tab = pager.getChildAt(3);
		final ListView list = (ListView) tab.findViewById(R.id.pull_refresh_lv);
		BrowseSupport.await(() -> BrowseSupport.row(list, R.id.panel_title_tv, "Hot online games") != null);

		GalleryFlow banners = (GalleryFlow) tab.findViewById(R.id.recommand_galleryflow);
		GalleryFlowAdapter bannerItems = (GalleryFlowAdapter) banners.getAdapter();
		assertEquals(2, bannerItems.getItemsSize());
		int game = bannerItems.getItem(600).itemType == 2 ? 600 : 601;
		banners.performItemClick(null, game, game);
		assertEquals("g1005", AppRun.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));
		banners.performItemClick(null, game + 1, game + 1);
		WapLinkBean page = (WapLinkBean) AppRun.started(WapLinkActivity.class)
				.getSerializableExtra(UIUtils.WAP_LINK);
		assertEquals("http://m.gamestore.example/events/spring.html", page.wapUrl);
		BrowseSupport.row(list, R.id.game_name_tv, "Nine Kingdoms").performClick();
		assertEquals("g1003", AppRun.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));

		tab.findViewById(R.id.gifts_iv).performClick();
		AppRun.started(GameGiftsActivity.class);
		tab.findViewById(R.id.activity_iv).performClick();
		Intent news = AppRun.started(JumptoActivity.class);
		Robolectric.buildActivity(JumptoActivity.class, news).setup();
		assertEquals("http://m.gamestore.example/events/spring.html", ((WapLinkBean) AppRun
				.started(WapLinkActivity.class).getSerializableExtra(UIUtils.WAP_LINK)).wapUrl);
	}
}
