package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.register.RegisterData;
import com.prinorio.net.datasource.register.RegisterNetSource;

public class RegisterDataManager extends AbstractDataManager {

	private RegisterNetSource registerNetSource = null;

	private DataManagerListener<RegisterData> registerListener = new DataManagerListener<RegisterData>();

	public RegisterDataManager(DataManagerCallBack callBack) {
		super(callBack);
		registerNetSource = new RegisterNetSource((short) 2);
		registerNetSource.setRegistType((short) 2);
		registerNetSource.setListener(registerListener);
	}

	public void doRegister(String userName, String pwd) {
		registerNetSource.setUserNameAndPwd(userName, pwd);
		registerNetSource.doRequest();
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

}
