package com.cytabex.ppc.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytabex.ppc.MainApplication;
import com.pelterel.jolopay.JoloPayActionType;
import com.pelterel.jolopay.JoloPayMainActivity;
import com.pelterel.jolopay.PayTestSupport;
import com.pelterel.jolopay.Recharge.PlayPlusRecharge;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Recharge from outside: a game calls PlayPlusRecharge, which opens this app's Recharge, which
 * opens the recharge screen with an order of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Test
	public void gameOpensTheRechargeScreenForTheLoggedInUser() throws Exception {
		PayTestSupport.startApp();
		PayTestSupport.newUser();
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.putExtra("PACKAGE", "com.cytabex.ppc");
		Activity game = Robolectric.buildActivity(Activity.class, launch).setup().get();

		PlayPlusRecharge.recharge(game);
		Recharge recharge = Robolectric.buildActivity(Recharge.class, shadowOf(game).getNextStartedActivity())
				.setup().get();

		Intent screen = shadowOf(recharge).getNextStartedActivity();
		assertEquals(JoloPayMainActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(JoloPayActionType.ACTION_PLRECHARGE, screen.getAction());
		JoloPayJoloOrder order = new JoloPayJoloOrder(screen.getStringExtra("jolosdk_req_order"));
		assertEquals(MainApplication.getUserCode(), order.getUsercode());
		assertEquals(MainApplication.getSessionId(), order.getSessionid());
	}
}
