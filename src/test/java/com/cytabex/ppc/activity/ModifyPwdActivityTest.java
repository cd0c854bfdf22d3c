package com.cytabex.ppc.activity;

import static com.pelterel.account.AccountSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.prinorio.beans.UserBean;
import com.prinorio.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password from the personal page, its rules and a session put out meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static ModifyPwdActivity open() {
		AccountSupport.openPersonalPage().findViewById(R.id.modify_pswd_view).performClick();
		return AccountSupport.open(ModifyPwdActivity.class, AccountSupport.startedIntent());
	}

	private static void modify(ModifyPwdActivity screen, String old, String password, String confirm) {
		AccountSupport.type(screen, R.id.modifypwd_oldpwd_et, old);
		AccountSupport.type(screen, R.id.modifypwd_newpwd_et, password);
		AccountSupport.type(screen, R.id.modifypwd_confirm_et, confirm);
		AccountSupport.click(screen.getWindow().getDecorView(), screen.getString(R.string.modifypwd_title));
	}

	@Test
	public void newPasswordLogsInAlsoAutomaticallyAtTheNextStart() throws Exception {
		UserBean user = AccountSupport.login();
		ModifyPwdActivity screen = open();

		modify(screen, PASSWORD, "secret2", "secret2");
		AccountSupport.await(screen::isFinishing);

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.modifypwd_success)));
		AccountSupport.startApp();
		UIUtils.doAutoLogin(AccountSupport.host());
		AccountSupport.await(MainApplication::isLogin);
		assertEquals(user.userCode, MainApplication.getUserCode());
		assertEquals(90030004, AccountSupport.loginElsewhere(user.userName, PASSWORD).reponseCode);
		assertEquals(200, AccountSupport.loginElsewhere(user.userName, "secret2").reponseCode);
	}

	@Test
	public void shortMismatchedOrUnchangedPasswordsAreRefusedAndAWrongOldOneIsTold() throws Exception {
		AccountSupport.login();
		ModifyPwdActivity screen = open();

		modify(screen, PASSWORD, "12345", "12345");
		assertEquals(screen.getString(R.string.modifypwd_toast_newpwd_error), ShadowToast.getTextOfLatestToast());
		modify(screen, PASSWORD, "secret2", "secret3");
		assertEquals(screen.getString(R.string.modifypwd_toast_not_same), ShadowToast.getTextOfLatestToast());
		modify(screen, PASSWORD, PASSWORD, PASSWORD);
		assertEquals(screen.getString(R.string.modifypwd_toast_same_with_old), ShadowToast.getTextOfLatestToast());
		modify(screen, "secret9", "secret2", "secret2");
		AccountSupport.await(() -> ShadowToast.showedToast(screen.getString(R.string.modifypwd_old_pwd_error)));

		assertFalse(screen.isFinishing());
	}

	@Test
	public void sessionPutOutByALoginElsewhereClosesTheScreenAndLogsOff() throws Exception {
		UserBean user = AccountSupport.login();
		ModifyPwdActivity screen = open();
		AccountSupport.loginElsewhere(user.userName, PASSWORD);

		modify(screen, PASSWORD, "secret2", "secret2");
		AccountSupport.await(screen::isFinishing);

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.toast_session_out_date)));
		assertFalse(MainApplication.isLogin());
		assertEquals(200, AccountSupport.loginElsewhere(user.userName, PASSWORD).reponseCode);
	}
}
