package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.cytabex.ppc.widgets.pulllist.XListView;
import com.prinorio.beans.GameBean;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A game's page as a list opens it: the info tab and the screens it leads to, the web tabs of the
 * game's pages, the comments (read, and one sent with a rating; an empty one refused), the
 * favourite kept across a restart; with no network the reload view.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	/** The page of the game, opened as a list item opens it, once the game is shown. */
	private static GameDetailActivity open(String gameCode, final String gameName) throws Exception {
		UIUtils.gotoGameDetail(gameCode, null, gameName, "110");
		final GameDetailActivity screen = Robolectric.buildActivity(GameDetailActivity.class,
				JobSupport.started(GameDetailActivity.class)).setup().get();
		BrowseSupport.await(() -> ((ViewPager) screen.findViewById(R.id.pager)).getChildCount() > 1);
		return screen;
	}

	private static ArrayList<CharSequence> tabs(GameDetailActivity screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i));
		}
		return titles;
	}

	@Test
	public void infoTabShowsTheGameAndOpensItsParts() throws Exception {
		GameDetailActivity screen = open("g1003", "Nine Kingdoms");

		assertEquals("Nine Kingdoms", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("Nine Kingdoms - a game of the class Strategy.",
				((TextView) screen.findViewById(R.id.brief_content_tv)).getText().toString());
		LinearLayout covers = (LinearLayout) screen.findViewById(R.id.cover_list);
		// the game's screenshots are landscape ones: wide boxes on the portrait screen
		assertTrue(covers.getChildAt(0).getLayoutParams().width > covers.getChildAt(0).getLayoutParams().height);
		covers.getChildAt(0).findViewById(R.id.cover_item_iv).performClick();
		assertEquals("http://downloads.example/video/g1003.mp4", JobSupport.started(
				GameDetailVideoActivity.class).getStringExtra(UIUtils.GAME_VIDEOURL));
		covers.getChildAt(2).findViewById(R.id.cover_item_iv).performClick();
		Intent big = JobSupport.started(BigImgViewActivity.class);
		assertEquals(3, big.getStringArrayListExtra(UIUtils.BIGCOVER_BIGURL).size());
		assertEquals(1, big.getIntExtra(UIUtils.BIGCOVER_CURRENTITEM, -1));

		AdapterView<?> tags = (AdapterView<?>) screen.findViewById(R.id.tags_grid);
		tags.performItemClick(null, 1, 1);
		assertEquals("online", JobSupport.started(SearchTagAppListActivity.class)
				.getStringExtra(UIUtils.APP_TAG));
		screen.findViewById(R.id.dt_gamecp_tv).performClick();
		Intent developer = JobSupport.started(SearchKeyWordActivity.class);
		assertEquals("Tilecraft", developer.getStringExtra(SearchKeyWordActivity.SEARCH_KEY_WORD));
		assertEquals(2, developer.getByteExtra(SearchKeyWordActivity.SEARCH_KEY_TYPE, (byte) 0));
		AdapterView<?> recommended = (AdapterView<?>) screen.findViewById(R.id.recommendpanel_panel_games_gv);
		recommended.performItemClick(null, 0, 0);
		assertEquals("g1005", JobSupport.started(GameDetailActivity.class)
				.getStringExtra(UIUtils.DETAIL_GAME_CODE));
		screen.findViewById(R.id.share_imgbtn).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(
				Intent.EXTRA_TEXT).contains("Nine Kingdoms"));
	}

	@Test
	public void webTabsLoadTheGamesPages() throws Exception {
		GameDetailActivity screen = open("g1003", "Nine Kingdoms");
		assertEquals(Arrays.asList("详情", "评论", "开服", "资讯", "攻略"), tabs(screen));

		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		ArrayList<String> pages = new ArrayList<String>();
		for (int i = 2; i < 5; i++) {
			pager.setCurrentItem(i);
			pages.add(shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.pager_news_web))
					.getLastLoadedUrl());
		}
		assertEquals(Arrays.asList("http://m.gamestore.example/games/g1003/servers.html",
				"http://m.gamestore.example/games/g1003/news.html",
				"http://m.gamestore.example/games/g1003/guide.html"), pages);
	}

	@Test
	public void downloadOffersTheRelatedGames() throws Exception {
		GameDetailActivity screen = open("g1003", "Nine Kingdoms");
		screen.findViewById(R.id.game_detailinfo_download_btn).performClick();

		GameDetailRelativeActivity related = Robolectric.buildActivity(GameDetailRelativeActivity.class,
				JobSupport.started(GameDetailRelativeActivity.class)).setup().get();
		GridView games = (GridView) related.findViewById(R.id.gamedetail_relative_grid);
		assertEquals(1, games.getAdapter().getCount());
		assertEquals("Skyport Online", GameDetailRelativeActivity.relativeGames.get(0).gameName);
	}

	@Test
	public void commentTabReadsTheCommentsAndSendsARatedOne() throws Exception {
		JobSupport.login();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.game.stars";
		installed.versionCode = 12;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		final GameDetailActivity screen = open("g1001", "Star Tiles");
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		pager.setCurrentItem(tabs(screen).indexOf("评论"));
		final ListView comments = (ListView) screen.findViewById(R.id.gamedetail_comment_lv);
		BrowseSupport.await(() -> JobSupport.row(comments, R.id.gamedetail_comment_content_tv, "Good, a bit short.") != null);
		assertEquals("4.5", ((TextView) screen.findViewById(R.id.gamedetail_comment_sum_score_tv)).getText());

		DialogFragment editor = writeComment(screen);
		editor.getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		assertEquals(screen.getString(R.string.toast_comment_cannot_empty), ShadowToast.getTextOfLatestToast());
		BrowseSupport.run(500);
		editor = writeComment(screen);
		((EditText) editor.getDialog().findViewById(R.id.editor_et)).setText("Great puzzles");
		((RatingBar) editor.getDialog().findViewById(R.id.editor_rating_rb)).setRating(3);
		editor.getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		BrowseSupport.await(() -> screen.getString(R.string.toast_comment_sucess).equals(
				ShadowToast.getTextOfLatestToast()));

		XListView list = (XListView) comments;
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 800, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 800, 0));
		BrowseSupport.await(() -> JobSupport.row(comments, R.id.gamedetail_comment_content_tv, "Great puzzles") != null);
		assertEquals(screen.getString(R.string.game_list_gamescore, 3.0f), ((TextView) JobSupport.row(comments,
				R.id.gamedetail_comment_content_tv, "Great puzzles").findViewById(R.id.gamedetail_comment_score_tv))
				.getText().toString());
	}

	/** Taps the comment button: the editor dialog, once it shows. */
	private static DialogFragment writeComment(final GameDetailActivity screen) throws Exception {
		screen.findViewById(R.id.gamedetail_comment_layout).performClick();
		BrowseSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag(
				GameDetailActivity.COMMNET_EDIT_DIALOG) != null && ((DialogFragment) screen
				.getSupportFragmentManager().findFragmentByTag(GameDetailActivity.COMMNET_EDIT_DIALOG))
				.getDialog().isShowing());
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
				GameDetailActivity.COMMNET_EDIT_DIALOG);
	}

	@Test
	public void favouriteIsKeptAcrossARestart() throws Exception {
		GameDetailActivity screen = open("g1004", "Orchard Match");
		GameBean game = new GameBean();
		game.gameCode = "g1004";
		game.gamePkgName = "com.example.game.orchard";

		screen.findViewById(R.id.favor_btn).performClick();
		assertTrue(MyFavorDataMgr.getInstance().isContains(game));
		restart();
		assertTrue(MyFavorDataMgr.getInstance().isContains(game));

		open("g1004", "Orchard Match").findViewById(R.id.favor_btn).performClick();
		restart();
		assertFalse(MyFavorDataMgr.getInstance().isContains(game));
	}

	/** Lets the favourites be written, then has them read again, as by a new process. */
	private static void restart() throws Exception {
		BrowseSupport.run(1000);
		Field instance = MyFavorDataMgr.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MyFavorDataMgr.getInstance();
		BrowseSupport.run(500);
	}

	@Test
	public void noNetworkShowsTheReloadViewAndReloadBringsTheGame() throws Exception {
		BrowseSupport.network(false);
		final GameDetailActivity screen;
		try {
			UIUtils.gotoGameDetail("g1002", null, "Drift Road", "110");
			screen = Robolectric.buildActivity(GameDetailActivity.class,
					JobSupport.started(GameDetailActivity.class)).setup().get();
			BrowseSupport.await(() -> screen.findViewById(R.id.base_loading_failed_ll) != null
					&& screen.findViewById(R.id.base_loading_failed_ll).getVisibility() == View.VISIBLE);
		} finally {
			BrowseSupport.network(true);
		}

		screen.findViewById(R.id.base_reload_btn).performClick();
		final TextView title = (TextView) screen.findViewById(R.id.title_tv);
		BrowseSupport.await(() -> "Drift Road".equals(title.getText().toString()));
		assertEquals(View.GONE, screen.findViewById(R.id.base_loading_failed_ll).getVisibility());
	}
}
