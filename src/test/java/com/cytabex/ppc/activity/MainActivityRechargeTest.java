package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPayChannel;
import com.pelterel.jolopay.JoloPayMainActivity;
import com.pelterel.jolopay.PayTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Recharge from the my tab: the recharge screen takes a card, the pay server credits it, and the
 * new balance comes back to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRechargeTest {

	@Test
	public void cardRechargeCreditsTheBalanceAndReturnsItToTheMainScreen() throws Exception {
		PayTestSupport.startApp();
		// a device with no remembered account, which the start would log in again
		if (JoloAccoutUtil.getAccounts() != null) {
			JoloAccoutUtil.getAccounts().clear();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PayTestSupport.newUser();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
		JobSupport.tapMenu(main.getWindow().getDecorView(), R.string.my_G_recharge);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainActivity.REQUEST_CODE_RECHARGE, request.requestCode);
		JoloPayMainActivity pay = Robolectric.buildActivity(JoloPayMainActivity.class, request.intent)
				.setup().get();
		PayTestSupport.chooseChannel(pay, JoloPayChannel.Y_SZX);
		PayTestSupport.enterCard(pay, "1234567812345678", "87654321");
		PayTestSupport.awaitFinishing(pay);
		shadowOf(main).receiveResult(request.intent, shadowOf(pay).getResultCode(),
				shadowOf(pay).getResultIntent());

		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals(2000, MainApplication.getUserCurrency());
	}
}
