package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.stubserver.StubServer;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Binding a phone from the personal page with the auth code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static BindPhoneActivity open() {
		AccountSupport.openPersonalPage().findViewById(R.id.bind_phone_view).performClick();
		return AccountSupport.open(BindPhoneActivity.class, AccountSupport.startedIntent());
	}

	/** Asks for a code for the phone and waits until the server has sent it. */
	private static void fetchCode(BindPhoneActivity screen, String phone) throws Exception {
		AccountSupport.type(screen, R.id.bindphone_et, phone);
		String before = StubServer.lastSms(phone);
		screen.findViewById(R.id.fetch_code_btn).performClick();
		AccountSupport.await(() -> StubServer.lastSms(phone) != before);
	}

	private static void bind(BindPhoneActivity screen, String authCode) {
		AccountSupport.type(screen, R.id.auth_code_et, authCode);
		screen.findViewById(R.id.bindphone_btn).performClick();
	}

	@Test
	public void codeSentToThePhoneBindsItAndTheFetchButtonCountsDownMeanwhile() throws Exception {
		AccountSupport.login();
		BindPhoneActivity screen = open();
		assertEquals(View.GONE, screen.findViewById(R.id.real_name_verificate).getVisibility());
		Button fetch = (Button) screen.findViewById(R.id.fetch_code_btn);
		CharSequence fetchText = fetch.getText();
		String phone = AccountSupport.newPhone();

		AccountSupport.type(screen, R.id.bindphone_et, phone);
		fetch.performClick();
		assertFalse(fetch.isEnabled());
		assertEquals(screen.getString(R.string.jolo_fetch_code_countdown, 60), fetch.getText().toString());
		AccountSupport.await(() -> StubServer.lastSms(phone) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(fetch.isEnabled());
		assertEquals(fetchText, fetch.getText());
		bind(screen, AccountSupport.authCode(phone));
		AccountSupport.await(screen::isFinishing);

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.jolo_bind_success)));
		assertEquals(phone, MainApplication.getCurUser().bindphone);
		assertEquals(phone, JoloAccoutUtil.getAccounts().get(0).getUser().bindphone);
	}

	@Test
	public void missingOrWrongCodeAndAPhoneOfAnotherAccountAreTold() throws Exception {
		AccountSupport.login();
		String taken = AccountSupport.bindPhone();
		AccountSupport.login();
		BindPhoneActivity screen = open();

		fetchCode(screen, AccountSupport.newPhone());
		bind(screen, "");
		assertEquals(screen.getString(R.string.jolo_auth_code_none), ShadowToast.getTextOfLatestToast());
		bind(screen, "000000");
		AccountSupport.await(() -> ShadowToast.showedToast("wrong auth code"));
		AccountSupport.type(screen, R.id.bindphone_et, taken);
		bind(screen, "000000");
		AccountSupport.await(() -> ShadowToast.showedToast("phone bound to another account"));

		assertFalse(screen.isFinishing());
		assertNull(MainApplication.getCurUser().bindphone);
	}
}
