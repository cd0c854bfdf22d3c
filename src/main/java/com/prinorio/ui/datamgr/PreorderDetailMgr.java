/*
 * Requests preorder details for a game package through a network source created on the first call.
 * That source keeps the package name from the first call, and later calls repeat the request with
 * it.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.preordain.PreorderDetailNetSrc;
import com.prinorio.net.datasource.preordain.PreorderGameItem;

public class PreorderDetailMgr extends AbstractDataManager{

	private PreorderDetailNetSrc net;
	
	public PreorderDetailMgr(DataManagerCallBack callback) {
		super(callback);
	}

	public void getPreorderGameDetail(String pkgname){
		if(net==null){
			net=new PreorderDetailNetSrc(pkgname);
			DataManagerListener<PreorderGameItem> listener=new DataManagerListener<PreorderGameItem>();
			net.setListener(listener);
		}
		net.doRequest();
	}
	
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		
	}
	
}
