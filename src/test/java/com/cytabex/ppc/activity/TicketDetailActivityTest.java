package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ticket's page, opened from its game's ticket list: what it is worth and how many a user may
 * get; getting it checks the buy chance first, and needs a login.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	static TicketDetailActivity open() throws Exception {
		TicketStoreStuListActivity list = TicketStoreStuListActivityTest.open("Star Tiles");
		ListView tickets = (ListView) list.findViewById(R.id.listview);
		tickets.performItemClick(JobSupport.row(tickets, R.id.ticket_name_desc, "Star Tiles 5 yuan ticket"),
				1, 1);
		return Robolectric.buildActivity(TicketDetailActivity.class,
				JobSupport.started(TicketDetailActivity.class)).setup().get();
	}

	@Test
	public void detailShowsTheTicketAndGettingItOpensTheBuyDialog() throws Exception {
		JobSupport.login();
		TicketDetailActivity screen = open();

		assertEquals("Star Tiles 5 yuan ticket", ((TextView) screen.findViewById(R.id.detail_title_content))
				.getText().toString());
		assertEquals(screen.getString(R.string.detail_ticket_buy_content2, 2),
				((TextView) screen.findViewById(R.id.detail_buynumber_title_content)).getText().toString());
		// a ticket with a price is bought, not taken for free
		assertEquals(screen.getString(R.string.ticket_atonce_buy),
				((TextView) screen.findViewById(R.id.buy_overdue_tv)).getText().toString());
		screen.findViewById(R.id.buy_overdue_tv).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ticketDialog") != null);
	}

	@Test
	public void gettingItWithoutLoginAsksToLogIn() throws Exception {
		DataStoreUtils.saveLocalInfo("account_type", "2");
		TicketDetailActivity screen = open();

		screen.findViewById(R.id.buy_overdue_tv).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
		screen.doPositiveClick("login_dialog", null);
		JobSupport.started(LoginActivity.class);
	}
}
