/*
 * Pages through the user's preorder list with a lazily created GamePreordainNetSrc and tracks
 * whether another page is likely, treating a page of at least 20 results as full.
 */
package com.prinorio.ui.datamgr;

import android.util.Log;

import com.prinorio.net.datasource.preordain.GamePreordainNetSrc;
import com.prinorio.net.datasource.preordain.PreordainData;

public class MyPreorderMgr extends AbstractDataManager{
	private static final String TAG = MyPreorderMgr.class.getSimpleName();
	private static final int MAX_PAGE_SIZE = 20;
	public static final int UI_MSG_REFRESH_DATA = 1 ;
	public static final int UI_MSG_ERROR_DATA = 2 ;
	private GamePreordainNetSrc net;
	/**
	 * Starts true so that the first page is always worth requesting.
	 */
	private boolean hasNextPage = true;
	public MyPreorderMgr(DataManagerCallBack callback) {
		super(callback);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (100 == what){
			PreordainData data = (PreordainData)obj;
			// With MAX_PAGE_SIZE 20, a page of 20 results gives true and a page of 7 gives false.
			hasNextPage = data.result.size() >= MAX_PAGE_SIZE ? true :false;
		}
	}
	
	public boolean hasNextPage(){
		return hasNextPage;
	}
	
	/**
	 * The net source and listener are created on the first call and reused afterwards; status is
	 * narrowed to a byte for the request.
	 */
	public void getMyPreordainList(int status,int pageIndex){
		if(net == null){
			net = new GamePreordainNetSrc();
			DataManagerListener<PreordainData> listener = new DataManagerListener<PreordainData>();
			net.setListener(listener);
		}
		Log.e("test", "pageIndex: "+pageIndex);
		net.doRequset((byte)status,pageIndex);
	}
}
