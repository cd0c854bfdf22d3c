/*
 * Fetches the current user's profile from the network and passes the result to the account helper.
 * onlyUpdateUserHeadImg first marks the request as a head-image update with the given path.
 */
package com.prinorio.ui.datamgr;

import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.net.datasource.userinfo.GetUserInfoData;
import com.prinorio.net.datasource.userinfo.GetUserInfoNetSource;

public class GetUserDataManager extends AbstractDataManager {

	private GetUserInfoNetSource getUserDataNetSrc;
	private GetUserInfoData user;

	public GetUserDataManager(DataManagerCallBack callback) {
		super(callback);
		getUserDataNetSrc = new GetUserInfoNetSource();
		// The listener adds no overrides, so its message codes come from DataManagerListener's
		// defaults.
		DataManagerListener<GetUserInfoData> listener = new DataManagerListener<GetUserInfoData>() {
		};
		getUserDataNetSrc.setListener(listener);
	}

	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		// Only message 100 is acted on, and a null payload is ignored.
		if (100 == msgId) {
			user = (GetUserInfoData) obj;
            if(user!=null){
                JoloAccoutUtil.updateCurUserInfo(user.user, 0, null);
            }
		}
	}

	public void updateUserInfo(){
        getUserDataNetSrc.doRequest();
    }


    public void onlyUpdateUserHeadImg(String headerPath){
        getUserDataNetSrc.setUpdateUserImg(true, headerPath);
        getUserDataNetSrc.doRequest();
    }
}
