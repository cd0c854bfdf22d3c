package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.adapter.MyMenuItem;
import com.prinorio.ui.pager.MyGamePager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's messages, opened from the my tab: fetched after the newest one kept, read in the
 * detail screen, deleted; the my tab counts the unread ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	/** The my tab of a logged-in user, once it has fetched the messages and counted the unread. */
	static MyGamePager myTab(int unread) throws Exception {
		MyGamePager tab = JobSupport.myTab();
		JobSupport.await(() -> messageItem(tab).getCount() == unread);
		return tab;
	}

	static MessageActivity open(MyGamePager tab) throws Exception {
		JobSupport.tapMenu(tab, R.string.my_message);
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
				JobSupport.started(MessageActivity.class)).setup().get();
		JobSupport.await(() -> screen.findViewById(R.id.loading_view_pb).getVisibility() == View.GONE
				&& ((ListView) screen.findViewById(R.id.message_xlv)).getCount() > 0);
		return screen;
	}

	static View row(MessageActivity screen, String title) {
		return JobSupport.row((ListView) screen.findViewById(R.id.message_xlv), R.id.my_message_tv1, title);
	}

	@Test
	public void messageIsReadInItsDetailThenDeleted() throws Exception {
		JobSupport.login();
		MyGamePager tab = myTab(2);
		MessageActivity screen = open(tab);
		assertEquals(View.VISIBLE, row(screen, "Your gift").findViewById(R.id.is_new_msg_iv).getVisibility());

		row(screen, "Your gift").findViewById(R.id.message_ck_ll).performClick();
		Intent detail = JobSupport.started(MessageDetailActivity.class);
		MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		assertEquals("Your gift", ((TextView) page.findViewById(R.id.content1_tv)).getText().toString());
		assertEquals(View.GONE, row(screen, "Your gift").findViewById(R.id.is_new_msg_iv).getVisibility());

		row(screen, "Event").findViewById(R.id.message_ck_ll).performLongClick();
		row(screen, "Event").findViewById(R.id.message_ck_ll).performClick();
		screen.findViewById(R.id.btn_delete_tv).performClick();
		assertNull(row(screen, "Event"));

		MessageActivity again = open(tab);
		assertEquals(1, ((ListView) again.findViewById(R.id.message_xlv)).getCount());
		assertNull(row(again, "Event"));
	}

	@Test
	public void myTabCountsTheUnreadMessages() throws Exception {
		JobSupport.login();
		MyGamePager tab = myTab(2);

		MessageActivity screen = open(tab);
		row(screen, "Event").findViewById(R.id.message_ck_ll).performClick();
		tab.loadData();
		JobSupport.await(() -> messageItem(tab).getCount() == 1);
	}

	@Test
	public void withoutLoginMessagesAskForTheLoginFirst() throws Exception {
		JobSupport.tapMenu(JobSupport.myTab(), R.string.my_message);

		JobSupport.started(LoginActivity.class);
		assertTrue(ShadowToast.showedToast(JobSupport.host().getString(R.string.alert_content_6)));
	}

	static MyMenuItem messageItem(MyGamePager tab) {
		GridView grid = (GridView) tab.getView().findViewById(R.id.mnu_gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			MyMenuItem item = (MyMenuItem) grid.getAdapter().getItem(i);
			if (item.getMenuStrId() == R.string.my_message) {
				return item;
			}
		}
		return null;
	}
}
