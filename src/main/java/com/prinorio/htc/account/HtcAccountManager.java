package com.prinorio.htc.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.prinorio.BaseApplication;
import com.prinorio.account.AccountHelper;
import com.prinorio.beans.UserBean;
import com.prinorio.net.datasource.htc.CheckAccountData;
import com.prinorio.net.datasource.htc.HtcSessionData;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HtcAccountDataManager;
import com.prinorio.ui.util.ConfigUtil;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Drives login through onBack. Type 1 carries a session and fetches tokens before the account
 * check. Type 2 carries the check result.
 */
public class HtcAccountManager implements DataManagerCallBack {

	private static final String VAC_PKG_NAME = "com.htc.cn.virtual";
	private static final String TOKEN_WEIBO = "com.htc.cn.social.weibo";
	private static final String TOKEN_GAMEZONE = "com.htc.cn.virtual.gamezone2";
	private static Dialog waitingDialog = null;
	public static final String HTC_URL = "http://game.vendor.example/platform";
	public static final String accountType = "com.htc.cs";
	public static final String OPTION_SESSION_ID = "session_id";
	public static final String TOKEN_ENCRYPTED = "token_encrypted";
	public static final String IS_PRIMARY = "is_primary";
	private AccountManager accountManager = null;
	private HtcAccountDataManager htcAccountDataManager = null;
	private HtcAccountBean htcAccount = null;

	public HtcAccountManager() {
		this.accountManager = AccountManager.get(MainApplication.curActivityContext);
		this.htcAccountDataManager = new HtcAccountDataManager(this);
	}

	public HtcAccountManager(Activity act) {
		accountManager = AccountManager.get(act);
		this.htcAccountDataManager = new HtcAccountDataManager(this);
	}

	/**
	 * Uses the first account of type com.htc.cs, or null when there is none.
	 */
	public Account getHtcAccount() {
		Account[] accounts = accountManager.getAccountsByType(accountType);
		if (accounts == null || accounts.length == 0) {
			return null;
		}
		return accounts[0];
	}

	/**
	 * The current Activity is passed only when it is one. Without it, the account manager gets no
	 * Activity to start its add-account screen from.
	 */
	public AccountManagerFuture<Bundle> addAccount() {
		AccountManagerFuture<Bundle> future = null;
		if (MainApplication.curActivityContext != null && MainApplication.curActivityContext instanceof Activity) {
			future = accountManager.addAccount(accountType, null, null, null,
					(Activity) MainApplication.curActivityContext, null, null);
		} else {
			future = accountManager.addAccount(accountType, null, null, null, null, null, null);
		}
		return future;
	}

	private interface CallBack {

		void call(HtcAccountBean htcAccountBean);
	}

	/**
	 * Token requests block for up to 15 seconds each, so they run on a new thread. The callback is
	 * posted through BaseApplication.handler.
	 */
	private void getHtcAccount(final CallBack callback, final String sessionId) {
		final Account account = getHtcAccount();
		if (account == null) {
			callback.call(null);
		}
		final Bundle options = new Bundle();
		// These options go to the authenticator with each token request on the Activity path.
		options.putBoolean("queryOnly", true);
		options.putString(OPTION_SESSION_ID, sessionId);
		final Runnable task = new Runnable() {

			@Override
			public void run() {
				HtcAccountBean weiboBean = null;
				// The weibo token is requested only while ConfigUtil.isSyncWeibo() is false.
				if (!ConfigUtil.isSyncWeibo()) {
					weiboBean = getAuthToken(options, TOKEN_WEIBO);
				}
				final HtcAccountBean htcAccount = getAuthToken(options, TOKEN_GAMEZONE);
				if (htcAccount != null) {
					htcAccount.sessionId = sessionId;
					// Weibo fields and isPrimary are copied only from a primary weibo account.
					// Otherwise isPrimary keeps the gamezone bundle's value.
					if (weiboBean != null && weiboBean.isPrimary) {
						htcAccount.isPrimary = weiboBean.isPrimary;
						htcAccount.weiboName = weiboBean.weiboName;
						htcAccount.weiboToken = weiboBean.weiboToken;
						htcAccount.weiboUserId = weiboBean.weiboUserId;
					}
				}
				// Stored for the type 2 branch of onBack, which reads name, weiboName and
				// isPrimary. It may be null.
				HtcAccountManager.this.htcAccount = htcAccount;
				BaseApplication.handler.post(new Runnable() {

					@Override
					public void run() {
						callback.call(htcAccount);
					}
				});
			}
		};
		new Thread(task).start();
	}

	/**
	 * One static waiting dialog is reused across calls. Dialog errors are ignored so the session
	 * request still goes out.
	 */
	public void loginHtcAccount(boolean showDialog) {
		if (showDialog) {
			try {
				if (waitingDialog == null) {
					waitingDialog = DialogUtils.createWaitingDialog(MainApplication.curActivityContext,
							R.string.login_dlg_waiting);
				}
				if (!waitingDialog.isShowing()) {
					waitingDialog.show();
				}
			} catch (Exception e) {
			}
		}
		htcAccountDataManager.getSession();
	}

	@Override
	public void onBack(int type, int arg0, int arg1, Object obj) {
		JLog.info("HtcAccountManager onBack what is " + type);
		switch (type) {
			case 1: {
				CallBack callback = new CallBack() {

					@Override
					public void call(HtcAccountBean htcAccountBean) {
						if (htcAccountBean != null) {
							MainApplication.isWeiboAccount = htcAccountBean.isPrimary;
							htcAccountDataManager
									.checkAccount(htcAccountBean.token,
											htcAccountBean.userId,
											htcAccountBean.sessionId);
						} else {
							MainApplication.isWeiboAccount = false;
							// Type 4 falls to the default branch, which ends the flow by closing
							// the dialog.
							onBack(4, 0, 0, null);
						}
					}
				};
				// Returns here so the dialog stays open; it closes on the type 2 or type 4
				// callback.
				getHtcAccount(callback, ((HtcSessionData) obj).sessionid);
				// the waiting dialog stays open until the account check answers
				return;
			}
			case 2: {
				int reponseCode = ((CheckAccountData) obj).reponseCode;
				switch (reponseCode) {
					// Only 200 logs in; any other code just closes the dialog.
					case 200:
						AccountHelper.loginSucess(((CheckAccountData) obj).user);
						UserBean curUser = MainApplication.getCurUser();
						if (curUser != null) {
							// A missing email is filled from the account name, else from the weibo
							// name.
							if (curUser.email == null && htcAccount != null) {
								if (htcAccount.name != null) {
									curUser.email = htcAccount.name;
								} else if (htcAccount.weiboName != null) {
									curUser.email = htcAccount.weiboName;
								}
							}
						}
						MainApplication.curActivityContext.sendBroadcast(new Intent(
								"bc_login_state"));
						// Sync state is reset first. It is marked done only if the server answers
						// result "0".
						ConfigUtil.saveSyncWeiboNone();
						if (htcAccount.isPrimary) {
							new Thread() {
								public void run() {
									if (HtcAccountManager.this.sendToServer(htcAccount)) {
										ConfigUtil.saveSyncWeiboDone();
									}
								}
							}.start();
						}
						break;
				}
				break;
			}
			default:
				break;
		}
		try {
			if (waitingDialog != null && waitingDialog.isShowing()) {
				waitingDialog.cancel();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends method 399 with the user code and weibo id, name and token. It returns false on any
	 * exception.
	 */
	private boolean sendToServer(HtcAccountBean account) {
		boolean result = false;
		try {
			JSONObject jsonOne = new JSONObject();
			jsonOne.put("method", "399");
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("usercode", MainApplication.getUserCode());
			paramsMap.put("weiboid", account.weiboUserId);
			paramsMap.put("weiboaccount", account.weiboName);
			paramsMap.put("weibotoken", account.weiboToken);
			JSONObject jsonObj = new JSONObject(paramsMap);
			jsonOne.put("params", jsonObj);
			result = WebServiceUtil.syncWeibo(jsonOne.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when there is no account or on cancellation, timeout or any exception. A bundle
	 * without an auth token also gives null.
	 */
	private HtcAccountBean getAuthToken(Bundle options, String authTokenType) {
		try {
			HtcAccountBean htcAccountBean = null;
			Account account = getHtcAccount();
			if (account == null) {
				return null;
			}
			AccountManagerFuture<Bundle> futureBundle = null;
			if (MainApplication.curActivityContext != null
					&& MainApplication.curActivityContext instanceof Activity) {
				futureBundle = accountManager.getAuthToken(account, authTokenType, options,
						(Activity) MainApplication.curActivityContext, null, null);
			} else {
				// With notifyAuthFailure true, the system posts a notification instead of
				// prompting when credentials are needed.
				futureBundle = accountManager.getAuthToken(account, authTokenType, true, null, null);
			}
			final Bundle bundle = futureBundle.getResult(15, TimeUnit.SECONDS);
			if (futureBundle.isCancelled()) {
				return null;
			} else {
				if (bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
					htcAccountBean = new HtcAccountBean();
					htcAccountBean.isPrimary = bundle.getBoolean(IS_PRIMARY);
					// For weibo, the bundle's account name becomes the weibo user id and the
					// device account name becomes the weibo name.
					if (TOKEN_WEIBO.equals(authTokenType)) {
						htcAccountBean.weiboUserId = bundle
								.getString(AccountManager.KEY_ACCOUNT_NAME);
						htcAccountBean.weiboToken = bundle
								.getString(AccountManager.KEY_AUTHTOKEN);
						htcAccountBean.weiboName = account.name;
					} else {
						htcAccountBean.name = account.name;
						htcAccountBean.userId = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
						htcAccountBean.token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
					}

				}
			}
			return htcAccountBean;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * True only when the package is installed with versionCode above 1; a missing package gives
	 * false.
	 */
	public static boolean hasHTCAccount() {
		boolean hasAccount = false;
		PackageManager pm = MainApplication.curActivityContext.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(VAC_PKG_NAME, 0);
			int vc = pi.versionCode;
			if (vc > 1) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return hasAccount;
	}
}
