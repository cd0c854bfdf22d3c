/*
 * Asks the server whether registration is needed, using a request with no fields set. The returned
 * user is wrapped, together with its session id, in CheckRegisterData.
 */
package com.prinorio.net.datasource.checkregister;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.CheckRegistReq;
import com.prinorio.net.beans.req.CheckRegistResp;

/**
 * 检查是否需要注册
 */
public class CheckRegisterNetSource
		extends
		AbstractNetSource<CheckRegisterData, CheckRegistReq, CheckRegistResp> {

	@Override
	protected CheckRegistReq getRequest() {
		CheckRegistReq req = new CheckRegistReq();
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return CheckRegistResp.class;
	}

	@Override
	protected CheckRegisterData parseResp(CheckRegistResp resp) {
		CheckRegisterData data = new CheckRegisterData();
		// The session id comes from the reply itself, unlike CheckAccountNetSource, which reuses
		// the one it sent.
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		return data;
	}

	@Override
	public String getUrl() {
		return "https://gis.service.example/checkRegister";
	}

}
