package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A gift's page: the code is taken and copied when logged in with the game installed.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

	@Before
	public void setUp() throws Exception {
		JobSupport.startApp();
	}

	private static GiftActivity open(String giftCode) throws Exception {
		UIUtils.gotoGiftActivity(giftCode, null);
		final GiftActivity screen = Robolectric.buildActivity(GiftActivity.class,
				JobSupport.started(GiftActivity.class)).setup().get();
		JobSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) screen.findViewById(R.id.gift_title_tv)).length() > 0;
			}
		});
		return screen;
	}

	@Test
	public void codeIsTakenCopiedAndShownAgainOnTheNextVisit() throws Exception {
		JobSupport.login();
		JobSupport.install("com.example.game.orchard");
		final GiftActivity screen = open("gift4001");

		screen.findViewById(R.id.gift_pickup_btn).performClick();
		JobSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.gift_activecode_rl).getVisibility() == View.VISIBLE;
			}
		});
		String code = ((TextView) screen.findViewById(R.id.gift_activecode_tv)).getText().toString();
		assertTrue(code.startsWith("OR-"));
		screen.findViewById(R.id.gift_copy_btn).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		GiftActivity again = open("gift4001");
		assertEquals(code, ((TextView) again.findViewById(R.id.gift_activecode_tv)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.gift_pickup_btn).getVisibility());
	}

	@Test
	public void pickupAsksForLoginFirstThenForTheGame() throws Exception {
		// the account type the app keeps after a login with its own account
		DataStoreUtils.saveLocalInfo("account_type", "2");
		GiftActivity screen = open("gift4001");
		screen.findViewById(R.id.gift_pickup_btn).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
		screen.doPositiveClick("login_dialog", null);
		JobSupport.started(LoginActivity.class);

		JobSupport.login();
		screen.findViewById(R.id.gift_pickup_btn).performClick();
		JobSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("download_dialog") != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gift_pickup_btn).getVisibility());
	}

	@Test
	public void giftWithNoCodesLeftOffersNone() throws Exception {
		JobSupport.login();
		GiftActivity screen = open("gift4002");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gift_nothing_btn).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.gift_pickup_btn).getVisibility());
	}
}
