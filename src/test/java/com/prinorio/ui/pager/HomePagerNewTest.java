package com.prinorio.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.GameDetailActivity;
import com.cytabex.ppc.activity.GameListActivity;
import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.NecessaryActivity;
import com.cytabex.ppc.activity.NoticeDetailActivity;
import com.cytabex.ppc.activity.PreorderListActivity;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The home tab as the launcher opens it: banners, notices and the list's panels from the server,
 * each opening its screen; the must-have games on wifi; the activity banner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagerNewTest {
	private final byte networkType = ClientInfo.networkType;

	@After
	public void tearDown() {
		ClientInfo.networkType = networkType;
	}

	@Test
	public void homeShowsTheServersListsAndOpensTheirItems() throws Exception {
		MainActivity main = BrowseSupport.main();
		final ListView home = (ListView) main.findViewById(R.id.homepager_list);
		BrowseSupport.await(() -> BrowseSupport.row(home, R.id.panel_title_tv, "Editor's picks") != null);

		GridView notices = (GridView) main.findViewById(R.id.recommand_notice_gv);
		assertEquals(3, notices.getAdapter().getCount());
		notices.performItemClick(null, 0, 0);
		assertEquals("2808043500441", AppRun.started(PreorderListActivity.class)
				.getStringExtra(UIUtils.GAME_LISTCODE));
		notices.performItemClick(null, 1, 1);
		Intent notice = AppRun.started(NoticeDetailActivity.class);
		assertEquals("1", notice.getStringExtra(UIUtils.NOTICE_ID));
		assertEquals("Spring event", notice.getStringExtra(UIUtils.NOTICE_TITLE));

		GalleryFlow banners = (GalleryFlow) main.findViewById(R.id.recommand_galleryflow);
		int shown = banners.getSelectedItemPosition();
		GameListItemBean banner = ((GalleryFlowAdapter) banners.getAdapter()).getItem(shown);
		banners.performItemClick(null, shown, shown);
		assertEquals(banner.game.gameCode, AppRun.started(GameDetailActivity.class)
				.getStringExtra(UIUtils.DETAIL_GAME_CODE));

		BrowseSupport.row(home, R.id.panel_title_tv, "Editor's picks").performClick();
		assertEquals("1191", AppRun.started(GameListActivity.class).getStringExtra(UIUtils.GAME_LISTCODE));
		BrowseSupport.row(home, R.id.game_name_tv, "Drift Road").performClick();
		Intent detail = AppRun.started(GameDetailActivity.class);
		assertEquals("g1002", detail.getStringExtra(UIUtils.DETAIL_GAME_CODE));
		assertEquals("119", detail.getStringExtra(UIUtils.DETAIL_FROM_LISTCODE));
	}

	@Test
	public void mustHaveGamesPopUpOnWifiOncePerInterval() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		ClientInfo.getAPNType(RuntimeEnvironment.getApplication());
		BrowseSupport.main();
		final Intent[] started = new Intent[1];
		BrowseSupport.await(() -> (started[0] = necessaryStarted()) != null);

		NecessaryActivity popup = Robolectric.buildActivity(NecessaryActivity.class, started[0])
				.setup().get();
		assertEquals("Must-play", ((TextView) popup.findViewById(R.id.title_tv))
				.getText().toString());
		assertEquals(3, ((GridView) popup.findViewById(R.id.games_gv)).getAdapter().getCount());

		Robolectric.buildActivity(MainActivity.class).setup();
		BrowseSupport.run(6000);
		assertNull(necessaryStarted());
	}

	/** The must-have screen if the app started it since the last look; starts of others are passed. */
	private static Intent necessaryStarted() {
		Intent intent;
		do {
			intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (intent != null && (intent.getComponent() == null
				|| !NecessaryActivity.class.getName().equals(intent.getComponent().getClassName())));
		return intent;
	}

	@Test
	public void activityBannerShowsTheTooltipAndOpensItsLink() throws Exception {
		MainActivity main = BrowseSupport.main();
		final View banner = main.findViewById(R.id.app_activity_rl);
		BrowseSupport.await(() -> banner.getVisibility() == View.VISIBLE);

		banner.findViewById(R.id.activity_iv).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		Intent link = AppRun.started(JumptoActivity.class);
		assertEquals("http://m.gamestore.example/events/spring.html", link.getData().toString());
	}
}
