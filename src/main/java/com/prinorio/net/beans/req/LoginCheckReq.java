/*
 * Login check request carrying an app token, session and user code, an optional username and
 * password, and an account type, each bound to its own TLV tag over BaseReq. The three app fields
 * use tags 20012500 to 20012502, though they are not declared in tag order.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class LoginCheckReq extends BaseReq {

	/**
	 * 用户登陆的Token信息,用来校验client已经登录成功
	 */
	@TLVAttribute(tag = 20012500)
	private String appToken;
	/**
	 * 用户登陆的会话信息,用来校验client已经登录成功
	 */
	@TLVAttribute(tag = 20012502)
	private String appSession;
	/**
	 * 用户的唯一标识
	 */
	@TLVAttribute(tag = 20012501)
	private String appUsercode;
	/**
	 * 用户名 可选
	 */
	@TLVAttribute(tag = 10011001)
	private String username;
	/**
	 * 密码 可选
	 */
	@TLVAttribute(tag = 10011002)
	private String password;
	/**
	 * 00：手机号登录 01：邮箱登录 02：用户名登录 03：手机验证码登录 04：免注册登录 05:快速登录 06:游客登录
	 */
	@TLVAttribute(tag = 10011020)
	private byte accountType;

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getAppSession() {
		return appSession;
	}

	public void setAppSession(String appSession) {
		this.appSession = appSession;
	}

	public String getAppUsercode() {
		return appUsercode;
	}

	public void setAppUsercode(String appUsercode) {
		this.appUsercode = appUsercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Plain String held and returned exactly as given; nothing here transforms it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Primitive byte, so it is 0 until set, which in the listed codes means phone-number login;
	 * any other kind of login needs this set before sending.
	 */
	public byte getAccountType() {
		return accountType;
	}

	public void setAccountType(byte accountType) {
		this.accountType = accountType;
	}
	
}
