/*
 * Collects the user's gifts of one type page by page from MyGiftsNetSource, appending each
 * response to one growing list that getMygifts returns. requestMyGifts refuses to start a new
 * request while one is pending, and any message reaching handleMessage clears that flag.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.datasource.mygifts.MyGiftsData;
import com.prinorio.net.datasource.mygifts.MyGiftsNetSource;

import java.util.ArrayList;

public class MyGiftsDataMgr extends AbstractDataManager {
	private ArrayList<GameGiftBean> mygifts;
	private boolean isRequest;
	private MyGiftsNetSource mygiftsNet;
	private int giftsType;
    public MyGiftsDataMgr(int inGiftType,DataManagerCallBack callback) {
        super(callback);
        giftsType=inGiftType;
        mygiftsNet=new MyGiftsNetSource(giftsType);
        // This listener has no overrides, so results reach this handler in DataManagerListener's
        // default form; handleMessage reads code 100 as MyGiftsData.
        DataManagerListener<MyGiftsData> listener = new DataManagerListener<MyGiftsData>();
        mygiftsNet.setListener(listener);
        mygifts=new ArrayList<GameGiftBean>();
        isRequest = false;
    }
    
    public ArrayList<GameGiftBean> getMygifts(){
    	return mygifts;
    }
    
    /**
     * Returns false without requesting while a request is pending, and true when a request is
     * started.
     */
    public boolean requestMyGifts(){
    	boolean ret = true;
    	if (isRequest){
    		ret = false;
    	}else{
    		isRequest = true;
    		mygiftsNet.doRequest();
    	}
    	return ret;
    }
    
    public boolean hasMoreGifts(){
    	return mygiftsNet.hasMoreGifts();
    }
	/**
	 * Any message clears isRequest, so a failure also allows a retry. Only code 100 adds data, and
	 * an empty or null page adds nothing.
	 */
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		isRequest = false;
		switch(what){
		case 100:
			MyGiftsData data = (MyGiftsData)obj;
			if(data!=null){
				ArrayList<GameGiftBean> respGifts=data.getGameGiftList();
				if (respGifts != null && respGifts.size() > 0 ){
					mygifts.addAll(respGifts);
				}
			}
			break;
		}
	}	
}
