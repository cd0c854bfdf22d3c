/*
 * Starts a registration-check request through a net source whose results go to a default listener,
 * while handleMessage ignores every message.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.checkregister.CheckRegisterData;
import com.prinorio.net.datasource.checkregister.CheckRegisterNetSource;

public class CheckRegisterDataManager extends AbstractDataManager {

	private CheckRegisterNetSource checkRegisterNetSource = null;
	private DataManagerListener<CheckRegisterData> listener = new DataManagerListener<CheckRegisterData>();

	/**
	 * Uses the no-argument super constructor, unlike the other managers, and wires the listener
	 * before any checkRegister call can send a request.
	 */
	public CheckRegisterDataManager() {
		super();
		checkRegisterNetSource = new CheckRegisterNetSource();
		checkRegisterNetSource.setListener(listener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

	public void checkRegister() {
		checkRegisterNetSource.doRequest();
	}

}
