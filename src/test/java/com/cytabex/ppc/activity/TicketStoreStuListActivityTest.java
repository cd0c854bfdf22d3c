package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.beans.GameTicket;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's tickets, opened from the ticket store: the buy chance opens the buy dialog, which
 * hands the order on to the pay screen; a detail page per ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketStoreStuListActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	/** The store of the ticket centre, then the game's row there: the game's ticket list. */
	static TicketStoreStuListActivity open(String gameName) throws Exception {
		UIUtils.gotoActivity(TicketCenterActivity.class);
		TicketCenterActivity centre = Robolectric.buildActivity(TicketCenterActivity.class,
				JobSupport.started(TicketCenterActivity.class)).setup().get();
		ListView store = (ListView) ((ViewGroup) centre.findViewById(R.id.ticket_pager)).getChildAt(0)
				.findViewById(R.id.fargment_xlistview);
		JobSupport.await(() -> JobSupport.row(store, R.id.gamename_tv, gameName) != null);
		JobSupport.row(store, R.id.gamename_tv, gameName).findViewById(R.id.rootview_ll).performClick();
		TicketStoreStuListActivity screen = Robolectric.buildActivity(TicketStoreStuListActivity.class,
				JobSupport.started(TicketStoreStuListActivity.class)).setup().get();
		ListView tickets = (ListView) screen.findViewById(R.id.listview);
		JobSupport.await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > 1);
		return screen;
	}

	@Test
	public void buyChanceOpensTheBuyDialogWhoseOkGoesToPay() throws Exception {
		JobSupport.login();
		TicketStoreStuListActivity screen = open("Nine Kingdoms");
		ListView tickets = (ListView) screen.findViewById(R.id.listview);
		View row = JobSupport.row(tickets, R.id.ticket_name_desc, "Nine Kingdoms 10 yuan ticket");

		row.findViewById(R.id.buy_tv).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ticketDialog") != null);
		View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ticketDialog"))
				.getView();
		assertEquals("Nine Kingdoms", ((TextView) dialog.findViewById(R.id.dialog_game_name_tv)).getText());
		dialog.findViewById(R.id.ok_tv).performClick();
		Intent pay = JobSupport.started(TicketBuyActivity.class);
		assertEquals("t3001", ((GameTicket) pay.getSerializableExtra("key_bundle")).getTicketCode());

		tickets.performItemClick(row, 1, 1);
		Intent detail = JobSupport.started(TicketDetailActivity.class);
		assertEquals("t3001", ((GameTicket) detail.getSerializableExtra("GameTicket")).getTicketCode());
	}

	@Test
	public void soldOutTicketOffersNothingAndBuyingAsksForLoginFirst() throws Exception {
		DataStoreUtils.saveLocalInfo("account_type", "2");
		TicketStoreStuListActivity screen = open("Orchard Match");
		ListView tickets = (ListView) screen.findViewById(R.id.listview);
		TextView buy = (TextView) JobSupport.row(tickets, R.id.ticket_name_desc, "Orchard 2 yuan ticket")
				.findViewById(R.id.buy_tv);
		assertEquals(screen.getString(R.string.ticket_without), buy.getText().toString());
		assertFalse(buy.hasOnClickListeners());

		screen = open("Star Tiles");
		tickets = (ListView) screen.findViewById(R.id.listview);
		JobSupport.row(tickets, R.id.ticket_name_desc, "Star Tiles 5 yuan ticket").findViewById(R.id.buy_tv)
				.performClick();
		TicketStoreStuListActivity list = screen;
		JobSupport.await(() -> list.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
		screen.doPositiveClick("login_dialog", null);
		JobSupport.started(LoginActivity.class);
	}
}
