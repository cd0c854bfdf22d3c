/*
 * Requests the "nessary" game list from NessaryGamesNetSource, mapping success and failure to
 * WHAT_NESSARY_SUCCESS and WHAT_NESSARY_FAIL for this handler, which logs the outcome. The
 * isRequest flag ignores requestData calls until a response has been handled.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.nessary.NessaryGamesNetSource;
import com.prinorio.util.JLog;

import java.util.ArrayList;

public class NessaryGamesDataManager extends AbstractDataManager{
    private NessaryGamesNetSource nessaryGamesNetSrc;
    private boolean isRequest = false;
	/**
	 * Public message codes, probably visible to the UI callback; handleMessage only logs them.
	 */
	public static final int WHAT_NESSARY_SUCCESS = 1; 
    public static final int WHAT_NESSARY_FAIL = 2; 

    public NessaryGamesDataManager(DataManagerCallBack callback) {
        super(callback);
        nessaryGamesNetSrc = new NessaryGamesNetSource();
        DataManagerListener<GameData> listener = new DataManagerListener<GameData>() {
        	
			// Logs the item count and list name, then sends a WHAT_NESSARY_SUCCESS message
			// carrying the data to this handler.
			@Override
			protected Message onSuccess(int what, GameData data) {
				nessaryGamesNetSrc = null;
				ArrayList<GameBean> items = data.items;
				JLog.d("NessaryGamesDataManager", "items size = "+items.size());
				JLog.d("NessaryGamesDataManager", "title  = "+data.listname);
				return Message.obtain(NessaryGamesDataManager.this,
						WHAT_NESSARY_SUCCESS, data);
			}

			@Override
			protected Message onFailed(int what) {
				nessaryGamesNetSrc = null;
				// Whatever failure code arrives, it is replaced by WHAT_NESSARY_FAIL before
				// delegating.
				return super.onFailed(WHAT_NESSARY_FAIL);
			}
		};
        nessaryGamesNetSrc.setListener(listener);
    }
    
	/**
	 * Calls made while a request is pending are dropped silently; handleMessage clears the flag.
	 */
	public void requestData() {
		if(!isRequest){
			isRequest = true;
			nessaryGamesNetSrc.doRequest();
		}
	}


	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		isRequest = false;
		switch(what){
		case WHAT_NESSARY_SUCCESS:
			JLog.d("NessaryGamesDataManager", "get NessaryGames Success!!!");
			break;
		case WHAT_NESSARY_FAIL:
			JLog.d("NessaryGamesDataManager", "get NessaryGames Fail!!!");
			break;
		}
	}
}
