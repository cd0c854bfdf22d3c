package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.UserBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.WebViewPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The in-app web page: the page loads with the app's headers, which go only to the page's own
 * host; app links in it open through JumptoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WapLinkActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.start();
	}

	private static WapLinkActivity open(String url, String gameCode) {
		WapLinkBean link = new WapLinkBean();
		link.wapUrl = url;
		link.gameCode = gameCode;
		UIUtils.gotoWapLinkActivity(link);
		return Robolectric.buildActivity(WapLinkActivity.class,
				AppRun.started(WapLinkActivity.class)).setup().get();
	}

	private static WebView web(WapLinkActivity page) {
		return (WebView) page.findViewById(R.id.pager_news_web);
	}

	@Test
	public void pageLoadsWithTheUserAndGameHeaders() {
		UserBean user = new UserBean();
		user.userCode = "u1";
		user.sessionid = "s1";
		MainApplication.setCurUser(user);
		WapLinkActivity page = open("http://m.gamestore.example/news/3.html", "g1001");

		ShadowWebView web = shadowOf(web(page));
		assertEquals("http://m.gamestore.example/news/3.html", web.getLastLoadedUrl());
		Map<String, String> headers = web.getLastAdditionalHttpHeaders();
		assertEquals("s1", headers.get("jl_sessionid"));
		assertEquals("u1", headers.get("jl_usercode"));
		assertEquals(String.valueOf(ClientInfo.apkVerCode), headers.get("jl_apkver"));
		assertEquals("2", headers.get("jl_open_flag"));
		assertEquals("g1001", headers.get("gamecode"));

		page.findViewById(R.id.goto_game_btn).performClick();
		assertEquals("g1001", AppRun.started(GameDetailActivity.class).getStringExtra(
				UIUtils.DETAIL_GAME_CODE));
	}

	@Test
	public void headersGoOnlyToThePageHostAndAppLinksOpenInTheApp() {
		WapLinkActivity page = open("http://m.gamestore.example/news/3.html", null);
		assertEquals(View.GONE, page.findViewById(R.id.goto_game_rl).getVisibility());
		assertFalse(shadowOf(web(page)).getLastAdditionalHttpHeaders().containsKey("gamecode"));
		WebViewPanel panel = (WebViewPanel) page.findViewById(R.id.waplink_wv);

		panel.doOverrideUrlLoading(web(page), "http://m.gamestore.example/news/4.html");
		assertEquals("2", shadowOf(web(page)).getLastAdditionalHttpHeaders().get("jl_open_flag"));
		panel.doOverrideUrlLoading(web(page), "http://share.example/x.html");
		assertEquals("http://share.example/x.html", shadowOf(web(page)).getLastLoadedUrl());
		assertNull(shadowOf(web(page)).getLastAdditionalHttpHeaders());

		panel.doOverrideUrlLoading(web(page), "prinorio://search?q=orchard");
		assertEquals(Uri.parse("prinorio://search?q=orchard"), AppRun.started(
				JumptoActivity.class).getData());
	}

	@Test
	public void pageWithoutALinkCloses() {
		UIUtils.gotoActivity(WapLinkActivity.class);
		assertTrue(Robolectric.buildActivity(WapLinkActivity.class,
				AppRun.started(WapLinkActivity.class)).setup().get().isFinishing());
	}
}
