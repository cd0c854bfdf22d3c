/*
 * Sends a preorder subscription for a game package through a single network source created on
 * first use. The package name is set before every request, so each call targets the name passed
 * in; handleMessage takes no action on results.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.datasource.preordain.PreorderEventNetSrc;

public class PreorderEventMgr extends AbstractDataManager{

	public static final int UI_MSG_REFRESH_DATA = 1;
	public static final int UI_MSG_ERROR_DATA = 2;
	
	private PreorderEventNetSrc net;
	public PreorderEventMgr(DataManagerCallBack callback) {
		super(callback);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	public void subscribePregame(String pkgname){
		if(net==null){
			net=new PreorderEventNetSrc();
			DataManagerListener<AbstractNetData> listener=new DataManagerListener<AbstractNetData>();
			net.setListener(listener);
			
		}
		// Set on every call, so the reused source always requests the newest name.
		net.setGamePkgName(pkgname);
		net.doRequest();
	}
}
