/*
 * Checks whether an external account exists by sending its token, user code and session id with
 * account type ACCOUNT_TYPE_HTC, then converts the returned user into CheckAccountData.
 * setCheckInfo must be called before the request is built, because getRequest reads the three
 * fields it sets.
 */
package com.prinorio.net.datasource.htc;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.LoginCheckReq;
import com.prinorio.net.beans.req.LoginCheckResp;

/**
 * 检查登录帐号是否存在
 * 
 */
public class CheckAccountNetSource extends
		AbstractNetSource<CheckAccountData, LoginCheckReq, LoginCheckResp> {

	/** 帐号类型：htc */
	public static byte ACCOUNT_TYPE_HTC = 1;
	/** 账号token */
	private String appToken;
	/** 账号id */
	private String appUsercode;
	/** sessionid */
	private String sessionid;

	public void setCheckInfo(String inAppToken, String inAppUserCode,
			String inSession) {
		appToken = inAppToken;
		appUsercode = inAppUserCode;
		sessionid = inSession;
	}

	@Override
	protected LoginCheckReq getRequest() {
		LoginCheckReq req = new LoginCheckReq();
		req.setAccountType(ACCOUNT_TYPE_HTC);
		req.setAppUsercode(appUsercode);
		req.setAppToken(appToken);
		req.setAppSession(sessionid);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return LoginCheckResp.class;
	}

	@Override
	protected CheckAccountData parseResp(LoginCheckResp resp) {
		CheckAccountData data = new CheckAccountData();
		// The user is paired with the session id that was sent, not with one from the reply.
		data.user = UserBean.convertUser(resp.getUser(), sessionid);
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/loginCheck";
	}

}
