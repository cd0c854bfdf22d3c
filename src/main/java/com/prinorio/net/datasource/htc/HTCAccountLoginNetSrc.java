package com.prinorio.net.datasource.htc;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.HtcLoginReq;
import com.prinorio.net.beans.req.HtcLoginResp;
import com.prinorio.net.datasource.login.LoginData;

/**
 * 用HTC帐号登录
 */
public class HTCAccountLoginNetSrc extends AbstractNetSource<LoginData, HtcLoginReq, HtcLoginResp> {

	private String accountId;
	private String accountName;
	private String accountEmail;
	private String appToken;

	public void loginHTCAccount(String accountId, String accountName, String accountEmail, String appToken) {
		this.accountId = accountId;
		this.accountName = accountName;
		this.accountEmail = accountEmail;
		this.appToken = appToken;
		doRequest();
	}

	@Override
	protected HtcLoginReq getRequest() {
		HtcLoginReq req = new HtcLoginReq();
		req.setAppToken(appToken);
		req.setAccountId(accountId);
		req.setAccountName(accountName);
		req.setAppEmail(accountEmail);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return HtcLoginResp.class;
	}

	@Override
	protected LoginData parseResp(HtcLoginResp resp) {
		LoginData login = new LoginData();
		login.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		login.gameSignature = resp.getGameSignature();
		login.gameSignatureInfo = resp.getGameSignatureInfo();
		return login;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/htcLogin";
	}

}
