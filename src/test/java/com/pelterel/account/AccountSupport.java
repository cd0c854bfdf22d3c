package com.pelterel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.activity.LoginActivity;
import com.cytabex.ppc.activity.PersonalPageActivity;
import com.cytabex.ppc.activity.ProtocolActivity;
import com.cytabex.stubserver.StubServer;
import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.db.JlADBHelper;
import com.pelterel.account.net.GetAuthCodeNetSrc;
import com.prinorio.account.AccountHelper;
import com.prinorio.beans.BindingPhoneBean;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.datasource.bindingphone.BindingPhoneNetSource;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.LoginDataManager;
import com.prinorio.ui.datamgr.RegisterDataManager;
import com.prinorio.ui.util.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * What the account job tests share: the app started against the replacement server with its
 * account store on this test's device and nobody logged in, users made through the app's own
 * data managers, the SMS the server sends, waiting on the main looper.
 */
public final class AccountSupport {
	public static final String PASSWORD = "secret1";

	private AccountSupport() {
	}

	public static void startApp() throws Exception {
		StubServer.start();
		MainApplication.initApp();
		// the remembered accounts of this test's device, as a new process reads them
		JlADBHelper.releaseJlADBHelper();
		JoloAccoutUtil.initJoloAccountUtil(RuntimeEnvironment.getApplication(), "system");
		JoloAccoutUtil.selectCurUser(null);
		MainApplication.setCurUser(null);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		AppRun.await(condition);
	}

	public static String newName() {
		return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** A phone number no account has yet. */
	public static String newPhone() {
		return "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
	}

	/** Registers the name with PASSWORD. */
	public static void register(String name) throws Exception {
		RegisterData data = (RegisterData) answer(
				back -> new RegisterDataManager(back).doRegisterForName(name, PASSWORD));
		assertEquals(200, data.reponseCode);
	}

	/** Logs the name in by hand as LoginActivity does: the user is saved and current. */
	public static LoginData login(String name, String password) throws Exception {
		LoginData login = loginElsewhere(name, password);
		if (login.reponseCode == 200) {
			AccountHelper.saveUserInfo(login.user);
		}
		return login;
	}

	/** Logs the name in as another device would: nothing is kept here. */
	public static LoginData loginElsewhere(String name, String password) throws Exception {
		return (LoginData) answer(
				back -> new LoginDataManager(back, LoginDataManager.MENUAL).doLogin(name, password));
	}

	/** A new user, registered and logged in. */
	public static UserBean login() throws Exception {
		String name = newName();
		register(name);
		return login(name, PASSWORD).user;
	}

	/** Binds a new phone to the current user with the code the server sends to it. */
	public static String bindPhone() throws Exception {
		return bindPhone(newPhone());
	}

	public static String bindPhone(String phone) throws Exception {
		TLVTestServer.Result<AbstractNetData> sent = new TLVTestServer.Result<AbstractNetData>();
		GetAuthCodeNetSrc getAuthCode = new GetAuthCodeNetSrc();
		getAuthCode.setListener(sent);
		getAuthCode.getAuthCode(JoloAccountConstants.AUTH_TYPE_BIND_PHONE, phone);
		assertEquals(200, sent.await().data.reponseCode);
		TLVTestServer.Result<BindingPhoneBean> bound = new TLVTestServer.Result<BindingPhoneBean>();
		new BindingPhoneNetSource(bound).bindPhone(phone, authCode(phone));
		assertEquals(200, bound.await().data.reponseCode);
		// as the bind phone screen keeps it
		UserBean user = MainApplication.getCurUser();
		user.setBindPhone(phone);
		JoloAccoutUtil.updateCurUserInfo(user, 0, null);
		return phone;
	}

	/** The auth code in the last SMS the server sent to the phone. */
	public static String authCode(String phone) {
		return StubServer.lastSms(phone).replaceAll("\\D", "");
	}

	/** Counts the login state broadcasts that the listening screens get. */
	public static int[] countLoginStates() {
		final int[] count = new int[1];
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				count[0]++;
			}
		}, new IntentFilter("bc_login_state"));
		return count;
	}

	/** The screen the intent starts, created and resumed. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void type(Activity screen, int editTextId, String text) {
		((EditText) screen.findViewById(editTextId)).setText(text);
	}

	/** Clicks the clickable view that shows the text (a button of the layout without an id). */
	public static void click(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		view.performClick();
	}

	/** The first view of the type in the tree. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.hasOnClickListeners()
				&& text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A screen of the app in front, from which the next one opens. */
	public static Activity host() {
		return Robolectric.buildActivity(ProtocolActivity.class).setup().get();
	}

	/** The login screen as the my tab's login button opens it. */
	public static LoginActivity openLogin() {
		UIUtils.doLogin(host(), 2);
		return open(LoginActivity.class, startedIntent());
	}

	/** The personal page as the my tab's user header opens it. */
	public static PersonalPageActivity openPersonalPage() {
		host();
		UIUtils.gotoActivity(PersonalPageActivity.class);
		return open(PersonalPageActivity.class, startedIntent());
	}

	/** The activity the app asked to start last. */
	public static Intent startedIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private interface Request {
		void send(DataManagerCallBack back);
	}

	private static Object answer(Request request) throws Exception {
		final Object[] answer = new Object[1];
		request.send(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				answer[0] = obj == null ? what : obj;
			}
		});
		await(() -> answer[0] != null);
		return answer[0];
	}
}
