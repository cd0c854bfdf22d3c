package com.cytabex.ppc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.receiver.HTCAcccountReceiver;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An HTC account added to the device is logged in quietly by the service the receiver starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HTCAccountServiceTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	@Test
	public void addedHtcAccountIsLoggedInAndTheScreensAreTold() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountManager accounts = AccountManager.get(app);
		Account account = new Account("player", "com.htc.cs");
		shadowOf(accounts).addAccount(account);
		accounts.setAuthToken(account, "com.htc.cn.virtual.gamezone2", "gamezone-token-1");
		AccountSupport.host();
		int[] states = AccountSupport.countLoginStates();

		new HTCAcccountReceiver().onReceive(app, new Intent(HTCAcccountReceiver.HTC_ACCOUNT_ADDED));
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(HTCAccountService.class, service).create().startCommand(0, 1);
		AccountSupport.await(MainApplication::isLogin);

		assertEquals("htc_player", MainApplication.getCurUser().userName);
		assertEquals("htc_player", JoloAccoutUtil.getCurUser().userName);
		assertEquals(1, states[0]);
	}
}
