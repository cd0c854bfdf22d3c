package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.net.datasource.register.RegisterNetSource;

public class RegisterDataManager extends AbstractDataManager {

	private RegisterNetSource registerNetSource = null;

	private DataManagerListener<RegisterData> registerListener = new DataManagerListener<RegisterData>();

	public RegisterDataManager(DataManagerCallBack callBack) {
		super(callBack);
		// Both calls set type 2. doRegister keeps whichever type was set last, and the methods
		// below set their own type first.
		registerNetSource = new RegisterNetSource((short) 2);
		registerNetSource.setRegistType((short) 2);
		registerNetSource.setListener(registerListener);
	}

	public void doRegister(String userName, String pwd) {
		registerNetSource.setUserNameAndPwd(userName, pwd);
		registerNetSource.doRequest();
	}

	public void doRegisterForName(String userName, String pwd) {
		// The type is set before doRegister because doRegister sends straight away.
		registerNetSource.setRegistType(RegisterNetSource.TYPE_MENUAL);
		doRegister(userName, pwd);
	}

	/**
	 * The server makes the user name and a password equal to it.
	 */
	public void doRegisterAuto() {
		registerNetSource.setRegistType(RegisterNetSource.TYPE_AUTO);
		// The name and password are sent as null because the server creates both.
		doRegister(null, null);
	}

	/**
	 * The phone number is the user name; the auth code sent to it goes with the request.
	 */
	public void doRegisterByPhone(String phone, String authCode, String pwd) {
		registerNetSource.setRegistType(RegisterNetSource.TYPE_PHONE);
		// The auth code is set on the shared net source before doRegister sends the request.
		registerNetSource.setAuthCode(authCode);
		doRegister(phone, pwd);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

}
