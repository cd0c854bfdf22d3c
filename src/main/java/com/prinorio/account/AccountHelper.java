/*
 * Static helpers that track the logged-in user. Each login path sets the user on BaseApplication
 * and writes "LOGIN" under the local "log" key, and logOff clears it and writes "logoff".
 * doAutoLogin reads the user stored through UserDAO, which saveUserInfo inserts and logOff
 * deletes, and sends its name and password again.
 */
package com.prinorio.account;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.database.dao.UserDAO;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.login.LoginNetSource;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;

public class AccountHelper {
	private static final String TAG = AccountHelper.class.getSimpleName();

	private AccountHelper() {

	}

	/**
	 * Loads the stored user and sends the login request on the single-thread executor, not on the
	 * caller's thread. If no user is stored, or an exception is printed, the listener gets no call
	 * from here.
	 */
	public static void doAutoLogin(final NetSourceListener<LoginData> listener) {
		Runnable start = new Runnable() {
			public void run() {
				try {
					UserBean user = loadUserInfo();
					if (user != null) {

						LoginNetSource source = new LoginNetSource(
								(byte) 1, user.userName,
								user.password);
						source.setListener(listener);
						source.doRequest();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		SingleThreadExecutor.getInstance().execute(start);
	}

	/**
	 * Unlike loginSucess, this also persists the user, through UserDAO and as the remembered
	 * account of JoloAccoutUtil, which the auto login on start logs in again.
	 */
	public static void saveUserInfo(UserBean userBean) {
		BaseApplication.setCurUser(userBean);
		UserDAO.getInstance().insertUser(userBean);
		JoloAccoutUtil.updateCurUserInfo(userBean, 0, userBean.userName);
		DataStoreUtils.saveLocalInfo("log", "LOGIN");
		JLog.info("saveUserInfo");
	}

	public static void loginSucess(UserBean userBean) {
		BaseApplication.setCurUser(userBean);
		JoloAccoutUtil.selectCurUser(userBean);
		DataStoreUtils.saveLocalInfo("log", "LOGIN");
		JLog.info("loginSucess");
	}

	/**
	 * Returns whatever UserDAO.getUser gives, and doAutoLogin treats null as no stored account.
	 */
	public static UserBean loadUserInfo() {
		return UserDAO.getInstance().getUser();
	}

	/**
	 * Writes "logoff" under the same "log" key the login methods set to "LOGIN", then removes the
	 * stored user through UserDAO.
	 */
	public static void logOff() {
		JLog.info("logOff");
		BaseApplication.setCurUser(null);
		DataStoreUtils.saveLocalInfo("log", "logoff");
		UserDAO.getInstance().deleteUser();
	}

}
