package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.service.DownLoadService;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.ui.notification.NewsNotification;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Links into the app (prinorio:// and web links, from outside or from a push) and the screens
 * they open.
 */
@RunWith(RobolectricTestRunner.class)
public class JumptoActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.start();
	}

	/** Follows the link as the system hands it over while no screen of the app is open. */
	private static JumptoActivity follow(Intent link) {
		MainApplication.curActivityContext = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(JumptoActivity.class, link).setup().get();
	}

	private static Intent opened(String link, Class<?> screen) {
		assertTrue(follow(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).isFinishing());
		return AppRun.started(screen);
	}

	@Test
	public void eachPrinorioHostOpensItsScreen() {
		assertEquals(2, opened("prinorio://main?p=2", MainActivity.class)
				.getIntExtra("jumptopage", -1));
		Intent detail = opened("prinorio://details?id=com.example.game.orchard&g=g1001&t=1",
				GameDetailActivity.class);
		assertEquals("g1001", detail.getStringExtra(UIUtils.DETAIL_GAME_CODE));
		assertEquals("com.example.game.orchard", detail.getStringExtra(UIUtils.DETAIL_GAME_PKGNAME));
		assertEquals(1, detail.getIntExtra(UIUtils.DETAIL_PAGE_TYPE, -1));
		assertEquals("orchard", opened("prinorio://search?q=orchard", SearchActivity.class)
				.getStringExtra(UIUtils.SEARCH_KEY));
		assertEquals("L1", opened("prinorio://list?l=L1", GameListActivity.class)
				.getStringExtra(UIUtils.GAME_LISTCODE));
		assertEquals("gift4001", opened("prinorio://gift?g=gift4001", GiftActivity.class)
				.getStringExtra(UIUtils.GIFTS_GAMEGIFTCODE));
		assertEquals("http://m.gamestore.example/a.html", ((WapLinkBean) opened(
				"prinorio://webview?url=http%3A%2F%2Fm.gamestore.example%2Fa.html",
				WapLinkActivity.class).getSerializableExtra(UIUtils.WAP_LINK)).wapUrl);
		opened("prinorio://ticket", TicketCenterActivity.class);
		assertEquals(0, opened("prinorio://unknown", MainActivity.class)
				.getIntExtra("jumptopage", -1));
	}

	@Test
	public void otherLinksSearchShowAGameOrOpenTheWebPage() {
		assertEquals("orchard", opened("http://m.gamestore.example/search?q=orchard",
				SearchActivity.class).getStringExtra(UIUtils.SEARCH_KEY));
		assertEquals("com.example.game.orchard", opened(
				"http://m.gamestore.example/details?id=com.example.game.orchard",
				GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_PKGNAME));
		assertEquals("http://m.gamestore.example/news/1.html", ((WapLinkBean) opened(
				"http://m.gamestore.example/news/1.html", WapLinkActivity.class)
				.getSerializableExtra(UIUtils.WAP_LINK)).wapUrl);
	}

	@Test
	public void downloadLinkDownloadsAGameOrStartsTheInstalledOne() {
		follow(new Intent(Intent.ACTION_VIEW, Uri.parse(
				"prinorio://download?g=g1001&id=com.example.game.orchard")));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getIntExtra("action", 0));
		assertEquals("com.example.game.orchard", service.getStringExtra("pkg"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.addto_download),
				ShadowToast.getTextOfLatestToast());

		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication()
				.getPackageManager());
		ComponentName main = new ComponentName("com.example.game.orchard", "orchard.Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		follow(new Intent(Intent.ACTION_VIEW, Uri.parse(
				"prinorio://download?g=g1001&id=com.example.game.orchard")));
		assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getComponent());
	}

	@Test
	public void pushedNewsOpensItsPageThroughTheLink() throws Exception {
		NewsNotification.initNotifyNews();
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				NewsNotification.notifyNews(RuntimeEnvironment.getApplication());
				return !shadowOf(manager).getAllNotifications().isEmpty();
			}
		});
		Notification news = shadowOf(manager).getAllNotifications().get(0);
		Intent push = shadowOf(news.contentIntent).getSavedIntent();
		assertEquals("gamezone_push", push.getStringExtra(JumptoActivity.FLAG_FROM));

		follow(push);
		assertEquals("http://m.gamestore.example/news/3.html", ((WapLinkBean) AppRun.started(
				WapLinkActivity.class).getSerializableExtra(UIUtils.WAP_LINK)).wapUrl);
	}
}
