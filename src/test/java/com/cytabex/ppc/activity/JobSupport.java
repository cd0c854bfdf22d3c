package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.BrowseSupport;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.jolopay.OrderBean;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.httpconnect.HttpConnect;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.account.AccountHelper;
import com.prinorio.beans.UserBean;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.ui.adapter.MyMenuItem;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.LoginDataManager;
import com.prinorio.ui.datamgr.RegisterDataManager;
import com.prinorio.ui.pager.MyGamePager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * What the job tests share: the app started as the splash starts it against the replacement
 * server, a user registered and logged in through the app's own data managers, waiting for the
 * net sources' answers on the main looper.
 */
final class JobSupport {
	private JobSupport() {
	}

	/**
	 * Starts the server once and the app's init as the splash runs it; nobody is logged in and
	 * a plain screen is the current one.
	 */
	static void startApp() throws Exception {
		host = AppRun.start();
	}

	private static AppRun.Host host;

	static AppRun.Host host() {
		return host;
	}

	/** The my tab (MyGamePager) on the plain screen, shown as the main screen shows it. */
	static MyGamePager myTab() {
		MyGamePager tab = new MyGamePager(host);
		tab.getView();
		tab.loadData();
		return tab;
	}

	/** Taps the my tab's menu entry of that text. */
	static void tapMenu(MyGamePager tab, int menuStrId) {
		tapMenu(tab.getView(), menuStrId);
	}

	/** Taps the menu entry of that text of the my tab shown in the view. */
	static void tapMenu(View shown, int menuStrId) {
		GridView grid = (GridView) shown.findViewById(R.id.mnu_gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((MyMenuItem) grid.getAdapter().getItem(i)).getMenuStrId() == menuStrId) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + menuStrId);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	static void await(Callable<Boolean> condition) throws Exception {
		AppRun.await(condition);
	}

	/** Runs the main looper for the given time while the net sources' answers come in. */
	static void idle(long millis) throws Exception {
		for (long waited = 0; waited < millis; waited += 250) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	/** Registers a new name and logs it in as LoginActivity does: the user is saved and current. */
	static UserBean login() throws Exception {
		final String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		final Object[] answer = new Object[1];
		DataManagerCallBack back = new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				answer[0] = obj == null ? what : obj;
			}
		};
		new RegisterDataManager(back).doRegisterForName(name, "secret1");
		await(() -> answer[0] != null);
		answer[0] = null;
		new LoginDataManager(back, LoginDataManager.MENUAL).doLogin(name, "secret1");
		await(() -> answer[0] != null);
		LoginData login = (LoginData) answer[0];
		assertEquals(200, login.reponseCode);
		AccountHelper.saveUserInfo(login.user);
		return login.user;
	}

	/**
	 * Pays an order of the current user from the balance through the pay module's call, as its
	 * pay screen does; a product that is a ticket of the store makes the ticket the user's.
	 */
	static void pay(String gameName, String gameCode, String productId, int amount) {
		JoloPayJoloOrder order = new JoloPayJoloOrder(gameName, gameCode,
				String.valueOf(System.currentTimeMillis()), productId, productId, productId,
				String.valueOf(amount), "", MainApplication.getUserCode(), MainApplication.getSessionId());
		PayOrderResp resp = HttpConnect.getPayOrder(new OrderBean(order, ClientInfo.getInstance(host)),
				"balance", order.toJsonOrder(), "", amount);
		assertEquals(200, resp.getResponseCode());
	}

	/** Puts a package on the device, as an installed game. */
	static void install(String pkgName) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkgName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The list's row, freshly bound, whose view of that id shows the text; null when none does. */
	static View row(ListView list, int textId, String text) {
		return BrowseSupport.row(list, textId, text);
	}

	/** The next start of that screen that the app asked for; starts of others before it are passed. */
	static Intent started(Class<?> screen) {
		return AppRun.started(screen);
	}
}
