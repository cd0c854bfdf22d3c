package com.cytabex.ppc.activity;

import static com.pelterel.account.AccountSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.datamgr.RegisterDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * One-click registration from the login screen, after the agreement, and its refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
		// the device has a SIM card
		ClientInfo.imsi = "460001234567890";
	}

	private static RegisterActivity open(Intent intent) {
		return AccountSupport.open(RegisterActivity.class, intent);
	}

	private static void register(RegisterActivity screen, String password, boolean agree) {
		AccountSupport.type(screen, R.id.register_pwd_et, password);
		((CheckBox) screen.findViewById(R.id.register_agree_checkbox)).setChecked(agree);
		AccountSupport.click(screen.getWindow().getDecorView(), screen.getString(R.string.lbl_register));
	}

	@Test
	public void registerAfterReadingTheAgreementLogsTheNewUserInAndClosesLogin() throws Exception {
		LoginActivity login = AccountSupport.openLogin();
		AccountSupport.click(login.getWindow().getDecorView(), login.getString(R.string.lbl_register));
		Intent registerIntent = shadowOf(login).getNextStartedActivity();
		RegisterActivity screen = open(registerIntent);
		AccountSupport.click(screen.getWindow().getDecorView(), screen.getString(R.string.protocol_title));
		ProtocolActivity agreement = AccountSupport.open(ProtocolActivity.class, AccountSupport.startedIntent());
		WebView page = AccountSupport.find(agreement.getWindow().getDecorView(), WebView.class);
		assertEquals("file:///android_asset/user_rule.html", shadowOf(page).getLastLoadedUrl());
		assertNotNull(agreement.getAssets().open("user_rule.html"));

		register(screen, PASSWORD, true);
		AccountSupport.await(screen::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.register_toast_sucess)));
		assertEquals(MainApplication.getUserCode(), JoloAccoutUtil.getCurUser().userCode);
		shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void noSimNoAgreementOrAShortPasswordIsRefusedBeforeSending() throws Exception {
		RegisterActivity screen = open(new Intent(AccountSupport.openLogin(), RegisterActivity.class));

		register(screen, "12345", false);
		assertEquals(screen.getString(R.string.register_user_rule), ShadowToast.getTextOfLatestToast());
		register(screen, "12345", true);
		assertEquals(screen.getString(R.string.register_toast_pwd_error), ShadowToast.getTextOfLatestToast());
		ClientInfo.imsi = ClientInfo.UNKNOWN;
		register(screen, PASSWORD, true);
		assertEquals(screen.getString(R.string.register_no_sim), ShadowToast.getTextOfLatestToast());

		assertFalse(screen.isFinishing());
		assertFalse(MainApplication.isLogin());
	}

	@Test
	public void nameTakenIsToldOnTheForm() throws Exception {
		String name = AccountSupport.newName();
		AccountSupport.register(name);
		RegisterActivity screen = open(new Intent(AccountSupport.openLogin(), RegisterActivity.class));

		new RegisterDataManager(screen).doRegisterForName(name, PASSWORD);
		AccountSupport.await(() -> ShadowToast.showedToast(screen.getString(R.string.register_toast_uname_exist)));

		assertFalse(screen.isFinishing());
		assertFalse(MainApplication.isLogin());
	}
}
