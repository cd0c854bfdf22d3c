package com.cytabex.ppc.activity;

import static com.pelterel.account.AccountSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.account.AccountSupport;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.beans.UserBean;
import com.prinorio.ui.pager.MyGamePager;
import com.prinorio.util.AccountSPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by hand, remembered for the auto login of the next start, and its refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	private static void login(LoginActivity screen, String name, String password) {
		AccountSupport.type(screen, R.id.login_username_et, name);
		AccountSupport.type(screen, R.id.login_pwd_et, password);
		AccountSupport.click(screen.getWindow().getDecorView(), screen.getString(R.string.lbl_login));
	}

	@Test
	public void loginTellsTheListeningScreensAndMakesTheAccountCurrent() throws Exception {
		String name = AccountSupport.newName();
		AccountSupport.register(name);
		int[] states = AccountSupport.countLoginStates();
		LoginActivity screen = AccountSupport.openLogin();

		login(screen, name, PASSWORD);
		AccountSupport.await(screen::isFinishing);

		assertTrue(ShadowToast.showedToast(screen.getString(R.string.login_toast_success)));
		assertEquals(1, states[0]);
		assertEquals(name, MainApplication.getCurUser().userName);
		assertEquals(name, JoloAccoutUtil.getCurUser().userName);
		assertEquals(MainApplication.getSessionId(), AccountSPManager.getSession());
	}

	@Test
	public void myTabShowsTheAccountsBalanceRightAfterTheLogin() throws Exception {
		String name = AccountSupport.newName();
		AccountSupport.register(name);
		LoginActivity screen = AccountSupport.openLogin();
		login(screen, name, PASSWORD);
		AccountSupport.await(screen::isFinishing);

		MyGamePager tab = new MyGamePager((RootActivity) AccountSupport.host());
		tab.loadData();
		TextView balance = (TextView) tab.getView().findViewById(R.id.g_bao_value_tv);
		assertEquals(screen.getString(R.string.my_layout_gmoney_tv, "10"), balance.getText().toString());
	}

	@Test
	public void loginAskedForByAMyTabEntryOpensThatEntrysScreen() throws Exception {
		String name = AccountSupport.newName();
		AccountSupport.register(name);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
		JobSupport.tapMenu(main.getWindow().getDecorView(), R.string.my_gift);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		login(screen, name, PASSWORD);
		AccountSupport.await(screen::isFinishing);
		shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());

		assertEquals(MyGiftsActivity.class.getName(),
				AccountSupport.startedIntent().getComponent().getClassName());
	}

	@Test
	public void rememberedLoginLogsInAgainWhenTheAppStartsNextTime() throws Exception {
		UserBean user = AccountSupport.login();
		AccountSupport.startApp();
		int[] states = AccountSupport.countLoginStates();

		Robolectric.buildActivity(MainActivity.class).setup();
		AccountSupport.await(MainApplication::isLogin);

		assertEquals(user.userCode, MainApplication.getUserCode());
		assertNotEquals(user.sessionid, MainApplication.getSessionId());
		assertEquals(MainApplication.getSessionId(), AccountSPManager.getSession());
		assertEquals(1, states[0]);
	}

	@Test
	public void wrongPasswordAndUnknownNameAreToldAndShortInputIsNotSent() throws Exception {
		String name = AccountSupport.newName();
		AccountSupport.register(name);
		LoginActivity screen = AccountSupport.openLogin();

		login(screen, name, "secret2");
		AccountSupport.await(() -> ShadowToast.showedToast(screen.getString(R.string.login_toast_pwd_error)));
		login(screen, AccountSupport.newName(), PASSWORD);
		AccountSupport.await(() -> ShadowToast.showedToast(screen.getString(R.string.login_toast_uname_error)));
		login(screen, name, "12345");
		assertEquals(screen.getString(R.string.login_toast_pwd_input_error), ShadowToast.getTextOfLatestToast());
		login(screen, "u1234", PASSWORD);
		assertEquals(screen.getString(R.string.login_toast_uname_input_error), ShadowToast.getTextOfLatestToast());

		assertFalse(screen.isFinishing());
		assertFalse(MainApplication.isLogin());
	}
}
