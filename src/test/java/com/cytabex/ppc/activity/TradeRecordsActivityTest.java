package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.pager.MyGamePager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's trade records and balance on the my tab: a paid order lowers the balance that the
 * my tab shows and is listed among the records.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordsActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	@Test
	public void paidOrderLowersTheBalanceAndIsListed() throws Exception {
		JobSupport.login();
		JobSupport.pay("Star Tiles", "g1001", "coins100", 300);
		MyGamePager tab = JobSupport.myTab();
		TextView balance = (TextView) tab.getView().findViewById(R.id.g_bao_value_tv);
		String shown = JobSupport.host().getString(R.string.my_layout_gmoney_tv, "7");
		JobSupport.await(() -> shown.equals(balance.getText().toString()));

		JobSupport.tapMenu(tab, R.string.my_consumption_record);
		TradeRecordsActivity screen = Robolectric.buildActivity(TradeRecordsActivity.class,
				JobSupport.started(TradeRecordsActivity.class)).setup().get();
		ListView records = (ListView) screen.findViewById(R.id.consumption_records_lv);
		JobSupport.await(() -> JobSupport.row(records, R.id.records_title_tv, "Star Tiles") != null);
		View row = JobSupport.row(records, R.id.records_title_tv, "Star Tiles");
		assertTrue(((TextView) row.findViewById(R.id.records_value_tv)).getText().toString().startsWith("-3"));
		assertEquals(1, records.getCount());
	}

	@Test
	public void withoutLoginTheRecordsAskForTheLoginFirst() throws Exception {
		JobSupport.tapMenu(JobSupport.myTab(), R.string.my_consumption_record);

		JobSupport.started(LoginActivity.class);
		assertTrue(ShadowToast.showedToast(JobSupport.host().getString(R.string.alert_content_6)));
	}
}
