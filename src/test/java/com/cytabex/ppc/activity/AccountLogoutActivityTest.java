package com.cytabex.ppc.activity;

import static com.pelterel.account.AccountSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cancelling the account from the personal page: the password twice, then a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static AccountLogoutActivity open() {
		PersonalPageActivity page = AccountSupport.openPersonalPage();
		page.findViewById(R.id.account_logout).performClick();
		return AccountSupport.open(AccountLogoutActivity.class, shadowOf(page).getNextStartedActivity());
	}

	private static void cancel(AccountLogoutActivity screen, String password, String confirm) {
		AccountSupport.type(screen, R.id.logout_account_pwd_et, password);
		AccountSupport.type(screen, R.id.logout_account_confirm_et, confirm);
		screen.findViewById(R.id.account_logout_btn).performClick();
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_btn).performClick();
	}

	@Test
	public void cancelledAccountIsGoneFromTheServerAndTheDevice() throws Exception {
		UserBean user = AccountSupport.login();
		AccountLogoutActivity screen = open();
		assertEquals(user.userName, ((TextView) screen.findViewById(R.id.show_username_tv)).getText().toString());

		cancel(screen, PASSWORD, PASSWORD);
		confirm();
		AccountSupport.await(screen::isFinishing);

		assertFalse(MainApplication.isLogin());
		assertTrue(JoloAccoutUtil.isEmpty());
		assertEquals(90030002, AccountSupport.loginElsewhere(user.userName, PASSWORD).reponseCode);
	}

	@Test
	public void shortOrMismatchedPasswordsAreRefusedAndAWrongOneIsTold() throws Exception {
		UserBean user = AccountSupport.login();
		AccountLogoutActivity screen = open();

		cancel(screen, "12345", "12345");
		assertEquals(screen.getString(R.string.jolo_modifypwd_toast_oldpwd_error), ShadowToast.getTextOfLatestToast());
		cancel(screen, PASSWORD, "secret2");
		assertEquals(screen.getString(R.string.jolo_logoutpwd_toast_not_same), ShadowToast.getTextOfLatestToast());
		cancel(screen, "secret2", "secret2");
		confirm();
		AccountSupport.await(() -> ShadowToast.showedToast("wrong password"));

		assertFalse(screen.isFinishing());
		assertTrue(MainApplication.isLogin());
		assertEquals(200, AccountSupport.loginElsewhere(user.userName, PASSWORD).reponseCode);
	}
}
