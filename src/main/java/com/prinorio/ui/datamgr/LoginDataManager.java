/*
 * Sends login requests through one net source whose login type is fixed when the manager is built.
 * Its listener calls ConfigUtil.saveSyncWeiboNone when the session is out of date, then passes the
 * event on as usual.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.net.datasource.login.LoginNetSource;
import com.prinorio.ui.util.ConfigUtil;

public class LoginDataManager extends AbstractDataManager {

	private LoginNetSource loginNetSource = null;
	private DataManagerListener<LoginData> loginListener = null;

	public static final byte AUTO = 1;
	public static final byte MENUAL = 2;
	public static final byte REMEMBERED = 3;

	/**
	 * Defaults the login type to AUTO.
	 */
	public LoginDataManager(DataManagerCallBack callBack) {
		this(callBack, AUTO);
	}

	public LoginDataManager(DataManagerCallBack callBack, byte loginType) {
		super(callBack);

		loginListener = new DataManagerListener<LoginData>() {
			@Override
			protected Message onSessionOutDate(int what) {
				ConfigUtil.saveSyncWeiboNone();
				return super.onSessionOutDate(what);
			}
		};
		loginNetSource = new LoginNetSource(loginType);
		loginNetSource.setListener(loginListener);
	}

	public void doLogin(String userName, String pwd) {
		// Name and password are stored first so doRequest sends them.
		loginNetSource.setUserNameAndPwd(userName, pwd);
		loginNetSource.doRequest();
	}

	/**
	 * Logs in again with a remembered account: the password is the stored hash, sent as it is.
	 */
	public void doAutoLogin(String userName, String pwd) {
		// Uses the same net source and login type as doLogin; nothing else differs.
		doLogin(userName, pwd);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

}
