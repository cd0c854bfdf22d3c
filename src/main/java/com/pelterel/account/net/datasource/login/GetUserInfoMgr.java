/*
 * Data manager for fetching the user profile through GetUserInfoNetSource. The no-argument
 * constructor builds the source and attaches a listener typed to GetUserInfoData.
 */
package com.pelterel.account.net.datasource.login;

import com.prinorio.net.NetSourceListener;
import com.prinorio.ui.datamgr.AbstractDataManager;
import com.prinorio.ui.datamgr.DataManagerCallBack;

/**
 * 获取用户资料
 * 
 */
public class GetUserInfoMgr extends AbstractDataManager {
	private GetUserInfoNetSource net;
	
    public GetUserInfoMgr() {
        super();
        
        //初始化net src
        net = new GetUserInfoNetSource();
        // The type matches what GetUserInfoNetSource.parseResp returns, so the listener receives
        // the parsed profile.
        net.setListener(new NetSourceListener<GetUserInfoData>() {
            @Override
            public void sendMessage(int messageWhat, GetUserInfoData data) {
            }
        });
    }

    /**
     * @param callback
     */
    public GetUserInfoMgr(DataManagerCallBack callback) {
        // Hands the callback to AbstractDataManager; handleMessage below has no body.
        super(callback);
    }

    @Override
    protected void handleMessage(int messageWhat, int arg1, int arg2, Object dataObj) {

    }

}
