/*
 * Starts a password reset: findPwd stores the bind info as the bound phone on the net source, then
 * sends the request. Replies go to a default listener, and handleMessage ignores them.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.resetpwd.ResetPwdData;
import com.prinorio.net.datasource.resetpwd.ResetPwdNetSource;

public class ResetPwdDataManager extends AbstractDataManager {

	private ResetPwdNetSource resetPwdNetSource = null;
	private DataManagerListener<ResetPwdData> resetListener = new DataManagerListener<ResetPwdData>();

	public ResetPwdDataManager(DataManagerCallBack callBack) {
		super(callBack);

		resetPwdNetSource = new ResetPwdNetSource();
		resetPwdNetSource.setListener(resetListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

	public void findPwd(String bindInfo) {
		resetPwdNetSource.setBindPhone(bindInfo);
		resetPwdNetSource.doRequest();
	}
}
