package com.cytabex.ppc.activity;

import static com.pelterel.account.AccountSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.cytabex.stubserver.StubServer;
import com.pelterel.account.AccountSupport;
import com.prinorio.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding the password from the login screen: a new one by SMS to the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static FindPwdActivity open() {
		LoginActivity login = AccountSupport.openLogin();
		AccountSupport.click(login.getWindow().getDecorView(), login.getString(R.string.lbl_findpwd));
		return AccountSupport.open(FindPwdActivity.class, AccountSupport.startedIntent());
	}

	private static void find(FindPwdActivity screen, String phone) {
		AccountSupport.type(screen, R.id.findpwd_phone_et, phone);
		AccountSupport.click(screen.getWindow().getDecorView(), screen.getString(R.string.lbl_findpwd));
	}

	/** The text of the dialog the screen shows, once it shows. */
	private static String dialogText(FindPwdActivity screen) throws Exception {
		AccountSupport.await(() -> screen.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("success_dialog");
		return ((TextView) dialog.getDialog().findViewById(R.id.dlg_message_tv)).getText().toString();
	}

	@Test
	public void newPasswordComesBySmsToTheBoundPhoneAndLogsIn() throws Exception {
		UserBean user = AccountSupport.login();
		String phone = AccountSupport.bindPhone();
		AccountSupport.startApp();
		FindPwdActivity screen = open();

		find(screen, phone);

		assertEquals(screen.getString(R.string.findpwd_dlg_content), dialogText(screen));
		String password = StubServer.lastSms(phone).replaceAll("\\D", "");
		assertEquals(90030004, AccountSupport.loginElsewhere(user.userName, PASSWORD).reponseCode);
		assertEquals(200, AccountSupport.loginElsewhere(user.userName, password).reponseCode);
		screen.doPositiveClick("success_dialog", null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void phoneBoundToNoAccountIsToldAndOneNotOfElevenDigitsIsNotSent() throws Exception {
		FindPwdActivity screen = open();

		find(screen, "1390000000");
		assertEquals(screen.getString(R.string.findpwd_toast_error_phone), ShadowToast.getTextOfLatestToast());
		find(screen, AccountSupport.newPhone());

		assertEquals(screen.getString(R.string.findpwd_dlg_error), dialogText(screen));
		screen.doPositiveClick("success_dialog", null);
		assertFalse(screen.isFinishing());
	}
}
