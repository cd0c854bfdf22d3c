/*
 * Sends a registration request for a type chosen from TYPE_MENUAL, TYPE_AUTO or TYPE_PHONE and
 * maps the reply into RegisterData. The type, credentials and auth code are set through
 * constructors or setters and read when getRequest builds the request, so they must be in place
 * beforehand. The type defaults to 0, which equals TYPE_MENUAL.
 */
package com.prinorio.net.datasource.register;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.RegistReq;
import com.prinorio.net.beans.req.RegistResp;
import com.prinorio.util.SHA256Util;

import java.util.UUID;

public class RegisterNetSource extends
		AbstractNetSource<RegisterData, RegistReq, RegistResp> {

	public static final short TYPE_MENUAL = 0;
	public static final short TYPE_AUTO = 1;
	public static final short TYPE_PHONE = 2;
	private short registType;
	private String userName = null;
	private String pwd = null;
	private String authCode = null;

	public RegisterNetSource() {
	}

	public void setRegistType(short registType) {
		this.registType = registType;
	}

	public RegisterNetSource(short registType) {
		this.registType = registType;
	}

	public RegisterNetSource(String username,String password) {
		this.userName = username;
		this.pwd = password;
	}

	public void setUserNameAndPwd(String username,String password) {
		this.userName = username;
		this.pwd = password;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	@Override
	protected RegistReq getRequest() {
		RegistReq req = new RegistReq();
		req.setRegistType(registType);
		User user = new User();
		// A new random UUID salt is made for every request, so each build gives a different
		// password hash. The salt is sent in the user alongside the hash.
		String salt = UUID.randomUUID().toString();
		user.setPassword(SHA256Util.sha_password_text_by_salt(pwd, salt));
		user.setUsername(userName);
		user.setSalt(salt);
		req.setUser(user);
		req.setAuthCode(authCode);
		return req;
	}

	@Override
	protected RegisterData parseResp(RegistResp resp) {
		RegisterData data = new RegisterData();
		// registerType repeats the type this instance sent; it is not read from the reply.
		data.registerType = registType;
		data.smContent = resp.getSmContent();
		data.smsPort = resp.getSmsPort();
		data.visiblePassword = resp.getPassword();
		data.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());

		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/regist";
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return RegistResp.class;
	}

}
