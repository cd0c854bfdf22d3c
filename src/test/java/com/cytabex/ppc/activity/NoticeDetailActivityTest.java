package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A notice, as the home's notices open it: from the server, its picture leads to its game or its
 * web page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	private static NoticeDetailActivity open(String id, String title) throws Exception {
		UIUtils.gotoNoticeActivity(id, title);
		final NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class,
				JobSupport.started(NoticeDetailActivity.class)).setup().get();
		BrowseSupport.await(() -> ((TextView) notice.findViewById(R.id.notice_tv)).length() > 0);
		return notice;
	}

	@Test
	public void noticeLeadsToItsGameOrItsWebPage() throws Exception {
		NoticeDetailActivity game = open("1", "Spring event");
		assertEquals("Spring event", ((TextView) game.findViewById(R.id.title_tv)).getText().toString());
		game.findViewById(R.id.notice_iv).performClick();
		assertEquals("g1001", JobSupport.started(GameDetailActivity.class).getStringExtra(UIUtils.DETAIL_GAME_CODE));

		NoticeDetailActivity web = open("2", "New gifts");
		web.findViewById(R.id.notice_iv).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://m.gamestore.example/events/gifts.html", page.getDataString());
	}
}
