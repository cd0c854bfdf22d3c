package com.prinorio.htcaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Signing in with the device's HTC account from the my tab's HTC button.
 */
@RunWith(RobolectricTestRunner.class)
public class HtcAccountUtilTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
		// a new process: the helper of an earlier test's application goes with it
		Field instance = HtcAccountUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
	}

	@Test
	public void htcAccountOfTheDeviceSignsInWithItsProfile() throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		Account account = new Account("player", "com.htc.cs");
		shadowOf(accounts).addAccount(account);
		accounts.setAuthToken(account, "default", "htc-token-1");
		accounts.setUserData(account, "accountId", "7001");
		accounts.setUserData(account, "emailAddress", "player@htc.example");
		int[] states = AccountSupport.countLoginStates();

		UIUtils.doLogin(AccountSupport.host(), 1);
		AccountSupport.await(MainApplication::isLogin);

		assertEquals("htc_7001", MainApplication.getCurUser().userName);
		assertEquals("player@htc.example", JoloAccoutUtil.getCurUser().email);
		assertEquals(MainApplication.getSessionId(), AccountSPManager.getSession());
		assertEquals("1", DataStoreUtils.readLocalInfo("account_type"));
		assertEquals(1, states[0]);
	}

	@Test
	public void tokenTheSignInServiceDoesNotKnowFailsTheSignIn() throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		Account account = new Account("player", "com.htc.cs");
		shadowOf(accounts).addAccount(account);

		UIUtils.doLogin(AccountSupport.host(), 1);
		AccountSupport.await(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication()
				.getString(R.string.login_toast_failed)));

		assertFalse(MainApplication.isLogin());
	}
}
