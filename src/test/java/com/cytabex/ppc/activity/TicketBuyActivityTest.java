package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramelio.plugin.inner_plugin.wechat_plugin.activity.WeChatNotifyActivity;
import com.cytabex.ppc.R;
import com.pelterel.jolopay.JoloPayChannel;
import com.pelterel.jolopay.JoloPayChannelAdapter;
import com.pelterel.jolopay.PayTestSupport;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.datasource.ticket.TicketStoreNetSrc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Buying a ticket from its page: the buy chance, the pay screen's channels, and the order that
 * the pay server pays from the balance; the ticket is then under my tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyActivityTest {

	@Before
	public void setUp() throws Exception {
		PayTestSupport.startApp();
		PayTestSupport.newUser();
	}

	/** The pay screen as the ticket's page opens it, once the buy chance is granted. */
	private static ActivityController<TicketBuyActivity> openFromTicketPage() throws Exception {
		TicketStoreNetSrc store = new TicketStoreNetSrc();
		TLVTestServer.Result<TicketStoreData> sale = new TLVTestServer.Result<TicketStoreData>();
		store.setListener(sale);
		store.request("g1001");
		GameTicket ticket = sale.await().data.GameTicket.get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class);
		intent.putExtra(TicketDetailActivity.KEY_GAMETICKET, ticket);
		intent.putExtra(TicketDetailActivity.KEY_TICKET_GAMECODE, "g1001");
		final TicketDetailActivity page = Robolectric.buildActivity(TicketDetailActivity.class, intent)
				.setup().get();
		page.findViewById(R.id.buy_overdue_tv).performClick();
		PayTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return page.getSupportFragmentManager().findFragmentByTag("ticketDialog") != null;
			}
		});
		((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ticketDialog")).getDialog()
				.findViewById(R.id.ok_tv).performClick();
		ActivityController<TicketBuyActivity> screen = Robolectric.buildActivity(TicketBuyActivity.class,
				shadowOf(page).getNextStartedActivity()).setup();
		final TicketBuyActivity buy = screen.get();
		PayTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) buy.findViewById(R.id.pay_channel_lv)).getAdapter().getCount() > 0;
			}
		});
		return screen;
	}

	private static void choose(TicketBuyActivity buy, String channel) {
		ListView channels = (ListView) buy.findViewById(R.id.pay_channel_lv);
		ListAdapter adapter = channels.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (channel.equals(((JoloPayChannelAdapter.ViewItem) adapter.getItem(i)).channel)) {
				channels.performItemClick(null, i, adapter.getItemId(i));
			}
		}
	}

	@Test
	public void ticketPaidByCardIsUnderMyTickets() throws Exception {
		TicketBuyActivity buy = openFromTicketPage().get();
		choose(buy, JoloPayChannel.Y_SZX);
		buy.findViewById(R.id.jolopay_card_price_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		PayTestSupport.enterCard(buy, "1234567812345678", "87654321");
		PayTestSupport.awaitFinishing(buy);

		Intent center = shadowOf(buy).getNextStartedActivity();
		assertEquals(TicketCenterActivity.class.getName(), center.getComponent().getClassName());
		TicketCenterActivity tickets = Robolectric.buildActivity(TicketCenterActivity.class, center)
				.setup().get();
		((ViewPager) tickets.findViewById(R.id.ticket_pager)).setCurrentItem(1);
		final ListView mine = (ListView) tickets.findViewById(R.id.myticket_pager_my)
				.findViewById(R.id.fargment_xlistview);
		PayTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = mine.getAdapter();
				for (int i = 0; i < adapter.getCount(); i++) {
					if (adapter.getItem(i) instanceof GameTicketNumber
							&& "t1001".equals(((GameTicketNumber) adapter.getItem(i)).getTicketCode())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void weChatAndAlipayQRcodeChannelsShowTheirNamesAndIcons() throws Exception {
		TicketBuyActivity buy = openFromTicketPage().get();
		ListAdapter adapter = ((ListView) buy.findViewById(R.id.pay_channel_lv)).getAdapter();
		int shown = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			String channel = ((JoloPayChannelAdapter.ViewItem) adapter.getItem(i)).channel;
			int name = JoloPayChannel.WEIXIN.equals(channel) ? R.string.jolopay_channel_weixin
					: JoloPayChannel.ALIPAY_QRCODE.equals(channel) ? R.string.jolopay_channel_alipay : 0;
			if (name != 0) {
				View row = adapter.getView(i, null, null);
				assertEquals(buy.getString(name),
						((TextView) row.findViewById(R.id.jolopay_channel_tv_item)).getText().toString());
				assertNotNull(((ImageView) row.findViewById(R.id.jolopay_channel_image_item)).getDrawable());
				shown++;
			}
		}
		assertEquals(2, shown);
	}

	@Test
	public void weChatStandInLeavesTheTicketUnbought() throws Exception {
		ActivityController<TicketBuyActivity> screen = openFromTicketPage();
		final TicketBuyActivity buy = screen.get();
		choose(buy, JoloPayChannel.WEIXIN);
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		PayTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(buy).getNextStartedActivityForResult();
				return started[0] != null;
			}
		});
		WeChatNotifyActivity weChat = Robolectric.buildActivity(WeChatNotifyActivity.class, started[0].intent)
				.setup().get();
		shadowOf(buy).receiveResult(started[0].intent, shadowOf(weChat).getResultCode(),
				shadowOf(weChat).getResultIntent());
		shadowOf(buy).clearNextStartedActivities();
		// back on the screen, which asks the pay server about the order
		screen.pause().resume();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}

		assertFalse(buy.isFinishing());
		assertNull(shadowOf(buy).getNextStartedActivity());
	}
}
