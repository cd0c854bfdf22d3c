/*
 * Sends a changed User to the server. modifyPersonalInfo stores it and starts the request, and
 * getRequest puts the stored user into a ModifyUserReq.
 */
package com.prinorio.net.datasource.modifypersonalinfo;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.ModifyUserReq;
import com.prinorio.net.beans.req.ModifyUserResp;

/**
 * 修改个人信息，需要传递一个User
 */
public class ModifyPersonalInfoNetSource extends AbstractNetSource<ModifyPersonalInfoData, ModifyUserReq, ModifyUserResp> {
	
	/**
	 * Set by modifyPersonalInfo just before doRequest, so that getRequest has the user to send.
	 */
	private User modifyUserInfo;
	
	public void modifyPersonalInfo(User modify){
		modifyUserInfo = modify;
		doRequest();
	}

	@Override
	protected ModifyUserReq getRequest() {
		ModifyUserReq modifyUserInfoReq = new ModifyUserReq();
		modifyUserInfoReq.setUser(modifyUserInfo);
		return modifyUserInfoReq;
	}

	@Override
	protected ModifyPersonalInfoData parseResp(ModifyUserResp data) {
		ModifyPersonalInfoData requestData = new ModifyPersonalInfoData();
		// Any non-null response counts as success. Otherwise result keeps its int default of 0,
		// meaning failure.
		if(data != null){
			requestData.result = 1;
		}
		return requestData;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ModifyUserResp.class;
	}
	
	@Override
	public String getUrl() {
		return "https://pps.vendor.example/modifyUser";
	}
}
