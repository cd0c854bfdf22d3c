package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The ticket centre: the store lists the games that sell tickets, the my tab the user's tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCenterActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	static TicketCenterActivity open(Intent intent) {
		return Robolectric.buildActivity(TicketCenterActivity.class, intent).setup().get();
	}

	@Test
	public void storeListsGamesWithTicketsAndOpensAGamesTickets() throws Exception {
		JobSupport.login();
		UIUtils.gotoActivity(TicketCenterActivity.class);
		TicketCenterActivity screen = open(JobSupport.started(TicketCenterActivity.class));
		ListView store = (ListView) ((ViewGroup) screen.findViewById(R.id.ticket_pager)).getChildAt(0)
				.findViewById(R.id.fargment_xlistview);
		JobSupport.await(() -> JobSupport.row(store, R.id.gamename_tv, "Nine Kingdoms") != null);

		View row = JobSupport.row(store, R.id.gamename_tv, "Nine Kingdoms");
		assertEquals("1", ((TextView) row.findViewById(R.id.gameticket_num_tv)).getText().toString());
		row.findViewById(R.id.rootview_ll).performClick();
		Intent opened = JobSupport.started(TicketStoreStuListActivity.class);
		assertEquals("g1003", ((GameTicketItem) opened.getSerializableExtra("key_ticket")).getGameCode());
	}

	@Test
	public void myTabListsTheBoughtTicketAsUsableAndNoneAsUnusable() throws Exception {
		JobSupport.login();
		JobSupport.pay("Star Tiles", "g1001", "t1001", 400);
		JobSupport.tapMenu(JobSupport.myTab(), R.string.my_ticket);
		TicketCenterActivity screen = open(JobSupport.started(TicketCenterActivity.class));
		ViewGroup mine = (ViewGroup) screen.findViewById(R.id.myticket_pager_my);
		ListView usable = (ListView) mine.getChildAt(0).findViewById(R.id.fargment_xlistview);
		JobSupport.await(() -> usable.getCount() > 2);
		usable.performItemClick(null, 1, 1);
		Intent detail = JobSupport.started(TicketDetailActivity.class);
		assertEquals("t1001", ((GameTicketNumber) detail.getSerializableExtra("GameTicketNumber"))
				.getTicketCode());

		screen.findViewById(R.id.myticket_unable_tv).performClick();
		TextView unusable = (TextView) mine.getChildAt(1).findViewById(R.id.reminder_tv);
		JobSupport.await(() -> unusable.getVisibility() == View.VISIBLE);
		assertEquals(screen.getString(R.string.reminder_lose_voucher), unusable.getText().toString());
	}

	@Test
	public void withoutLoginTheLoginScreenComesFirst() throws Exception {
		UIUtils.gotoActivity(TicketCenterActivity.class);
		TicketCenterActivity screen = open(JobSupport.started(TicketCenterActivity.class));

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.alert_content_6)));
		JobSupport.started(LoginActivity.class);
	}
}
