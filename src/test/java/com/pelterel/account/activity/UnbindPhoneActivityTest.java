package com.pelterel.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.stubserver.StubServer;
import com.pelterel.account.AccountSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Unbinding the bound phone from the personal page with the auth code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbindPhoneActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static UnbindPhoneActivity open() {
		AccountSupport.openPersonalPage().findViewById(R.id.bind_phone_view).performClick();
		return AccountSupport.open(UnbindPhoneActivity.class, AccountSupport.startedIntent());
	}

	private static void unbind(UnbindPhoneActivity screen, String phone, boolean withTheCodeSent)
			throws Exception {
		String before = StubServer.lastSms(phone);
		screen.findViewById(R.id.fetch_code_btn).performClick();
		AccountSupport.await(() -> StubServer.lastSms(phone) != before);
		AccountSupport.type(screen, R.id.auth_code_et, withTheCodeSent ? AccountSupport.authCode(phone) : "000000");
		screen.findViewById(R.id.bindphone_btn).performClick();
	}

	@Test
	public void codeSentToTheBoundPhoneUnbindsIt() throws Exception {
		AccountSupport.login();
		String phone = AccountSupport.bindPhone();
		UnbindPhoneActivity screen = open();
		EditText phoneShown = (EditText) screen.findViewById(R.id.bindphone_et);
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), phoneShown.getText().toString());
		assertFalse(phoneShown.isEnabled());

		unbind(screen, phone, true);
		AccountSupport.await(screen::isFinishing);

		assertEquals("", MainApplication.getCurUser().bindphone);
		// the phone is free for another account
		AccountSupport.login();
		assertEquals(phone, AccountSupport.bindPhone(phone));
	}

	@Test
	public void wrongCodeIsToldAndThePhoneStaysBound() throws Exception {
		AccountSupport.login();
		String phone = AccountSupport.bindPhone();
		UnbindPhoneActivity screen = open();

		unbind(screen, phone, false);
		AccountSupport.await(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().endsWith("90030010"));

		assertFalse(screen.isFinishing());
		assertEquals(phone, MainApplication.getCurUser().bindphone);
	}
}
