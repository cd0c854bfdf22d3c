/*
 * Builds a login request in one of three modes, AUTO, MENUAL or REMEMBERED, sends it through
 * AbstractNetSource and converts the reply's user and session id into LoginData. The mode is fixed
 * per instance by the constructor. Credentials can be given at construction or later with
 * setUserNameAndPwd, and either way they must be set before getRequest builds the request.
 */
package com.prinorio.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.LoginReq;
import com.prinorio.net.beans.req.LoginResp;
import com.prinorio.util.EncryptAes;
import com.prinorio.util.SHA256Util;

public class LoginNetSource extends AbstractNetSource<LoginData, LoginReq, LoginResp> {

	public static final byte AUTO = 1;
	public static final byte MENUAL = 2;
	public static final byte REMEMBERED = 3;
	/** 获取登录方式:自动登录;手动登录;记住密码登录 */
	private byte loginType = AUTO;
	private String userName = null;
	private String pwd = null;


	public LoginNetSource(byte loginType) {
		this.loginType = loginType;
	}

	public LoginNetSource(byte loginType, String UserName, String Pwd) {
		this.loginType = loginType;
		userName = UserName;
		pwd = Pwd;
	}

	public void setUserNameAndPwd(String UserName, String Pwd) {
		userName = UserName;
		pwd = Pwd;
	}

	@Override
	protected LoginReq getRequest() {
		LoginReq req = new LoginReq();
		req.setLoginType(loginType);
		req.setUsername(userName);
		// In AUTO mode pwd is sent as given. MENUAL and REMEMBERED both send a SHA256Util hash in
		// password and an EncryptAes-encrypted copy in password_text.
		if (loginType == AUTO) {
			req.setPassword(pwd);
		} else {
			//非自动登录时先对密码hash一次
			req.setPassword(SHA256Util.sha_password_once(pwd));
			req.setPassword_text(EncryptAes.encryptPassword(pwd));
		}
		return req;
	}

	@Override
	protected LoginData parseResp(LoginResp resp) {
		LoginData login = new LoginData();
		login.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		return login;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/login";
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return LoginResp.class;
	}

}
