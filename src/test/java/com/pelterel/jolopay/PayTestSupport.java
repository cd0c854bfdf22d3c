package com.pelterel.jolopay;


import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.account.AccountHelper;
import com.prinorio.beans.UserBean;
import com.prinorio.net.TLVTestServer;
import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.net.datasource.register.RegisterNetSource;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * What the pay tests share: the app against the replacement server with a newly registered user
 * as the current one (the server's start balance: 1000 fen), a game's order of that user, and the
 * main looper run until the pay screens' answers are in.
 */
public final class PayTestSupport {
	private PayTestSupport() {
	}

	/** The server and the app's init as the splash runs it; nobody is logged in. */
	public static void startApp() throws Exception {
		AppRun.start();
	}

	/** A newly registered user, kept as the login screen keeps a user, the current one. */
	public static UserBean newUser() throws Exception {
		RegisterNetSource source = new RegisterNetSource(RegisterNetSource.TYPE_MENUAL);
		source.setUserNameAndPwd("u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12),
				"secret1");
		TLVTestServer.Result<RegisterData> result = new TLVTestServer.Result<RegisterData>();
		source.setListener(result);
		source.doRequest();
		UserBean user = result.await().data.user;
		AccountHelper.saveUserInfo(user);
		return user;
	}

	/** A game's order of amount fen for the current user, as a game hands it to the pay screen. */
	public static String order(int amount) {
		return new JoloPayJoloOrder("Star Tiles", "g1001", String.valueOf(System.currentTimeMillis()),
				"coins100", "100 coins", "100 coins", String.valueOf(amount), "",
				MainApplication.getUserCode(), MainApplication.getSessionId()).toJsonOrder();
	}

	/** Runs the main looper, 250 ms of its clock at a time, until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		AppRun.await(condition);
	}

	/** Runs the main looper until the screen has ended. */
	public static void awaitFinishing(final Activity screen) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/** Picks the channel in the pay screen's grid of the channels that the pay server offers. */
	public static void chooseChannel(JoloPayMainActivity screen, String channel) throws Exception {
		final GridView channels = (GridView) screen.findViewById(R.id.jolopay_type_gv);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return channels.getAdapter().getCount() > 0;
			}
		});
		ListAdapter adapter = channels.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (channel.equals(adapter.getItem(i))) {
				channels.performItemClick(null, i, adapter.getItemId(i));
			}
		}
	}

	/** Fills in the card view and submits it. */
	public static void enterCard(Activity screen, String number, String password) {
		((EditText) screen.findViewById(R.id.jolopay_edittext_no)).setText(number);
		((EditText) screen.findViewById(R.id.jolopay_edittext_sn)).setText(password);
		screen.findViewById(R.id.jolopay_pay_submit_ok).performClick();
	}
}
