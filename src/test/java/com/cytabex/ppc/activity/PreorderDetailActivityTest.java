package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A coming game's page: pre-ordered once when logged in; a released game offers its download.
 */
@RunWith(RobolectricTestRunner.class)
public class PreorderDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	/** The page as the pre-order lists open it. */
	static PreorderDetailActivity open(String pkgName, String gameName, String gameCode, int status)
			throws Exception {
		PreorderDetailActivity.start(JobSupport.host(), pkgName, gameName, gameCode, status);
		PreorderDetailActivity screen = Robolectric.buildActivity(PreorderDetailActivity.class,
				JobSupport.started(PreorderDetailActivity.class)).setup().get();
		JobSupport.await(() -> ((TextView) screen.findViewById(R.id.game_name_tv)).length() > 0);
		return screen;
	}

	@Test
	public void gameIsPreorderedOnceOnly() throws Exception {
		JobSupport.login();
		PreorderDetailActivity screen = open("com.example.game.harbor", "Harbor Tycoon", null, 1);
		TextView button = (TextView) screen.findViewById(R.id.preordain_btn);
		assertEquals(screen.getString(R.string.preorder), button.getText().toString());

		button.performClick();
		JobSupport.await(() -> screen.getString(R.string.preordered).equals(button.getText().toString()));
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.toast_preorder_success)));
		button.performClick();
		JobSupport.await(() -> ShadowToast.showedToast("pre-order not open or already made"));
	}

	@Test
	public void screenshotOpensTheBigViewerAtItself() throws Exception {
		PreorderDetailActivity screen = open("com.example.game.harbor", "Harbor Tycoon", null, 1);
		LinearLayout covers = (LinearLayout) screen.findViewById(R.id.cover_list);
		covers.getChildAt(1).findViewById(R.id.cover_item_iv).performClick();
		Intent big = JobSupport.started(BigImgViewActivity.class);
		assertEquals(Arrays.asList("http://pic.appstore.example/img/harbor_1.png",
				"http://pic.appstore.example/img/harbor_2.png"),
				big.getStringArrayListExtra(UIUtils.BIGCOVER_BIGURL));
		assertEquals(1, big.getIntExtra(UIUtils.BIGCOVER_CURRENTITEM, -1));
	}

	@Test
	public void releasedGameOffersItsDownloadAndPreorderNeedsLogin() throws Exception {
		PreorderDetailActivity released = open("com.example.game.skyport", "Skyport Online", "g1005", 2);
		JobSupport.await(() -> released.findViewById(R.id.game_detailinfo_download_btn)
				.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, released.findViewById(R.id.preorder_text).getVisibility());

		PreorderDetailActivity coming = open("com.example.game.harbor", "Harbor Tycoon", null, 1);
		coming.findViewById(R.id.preordain_btn).performClick();
		JobSupport.started(LoginActivity.class);
		assertTrue(ShadowToast.showedToast(coming.getString(R.string.alert_content_6)));
	}
}
