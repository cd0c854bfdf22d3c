/*
 * Login request carrying an app token, an optional account id, name and email, and a game code,
 * each on its own TLV tag over BaseReq. The four account fields declare no charset, while gameCode
 * declares lowercase utf-8 under tag 10011100, the same tag GetUserMsgReq uses for its game code.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class HtcLoginReq extends BaseReq {
	/**
	 * 用户登陆的Token信息,用来校验client已经登录成功
	 */
	@TLVAttribute(tag = 20012500)
	private String appToken;

	/**
	 * HTC登入id,可选
	 */
	@TLVAttribute(tag = 20012503)
	private String accountId;
	/**
	 * HTC登入名称，可选
	 */
	@TLVAttribute(tag = 20012504)
	private String accountName;
	/**
	 * HTC登入邮箱，可选
	 */
	@TLVAttribute(tag = 20012505)
	private String appEmail;
	
	@TLVAttribute(tag = 10011100 , charset = "utf-8")
    private String gameCode;

	/**
	 * Shares tag 20012500 with the token in LoginCheckReq.
	 */
	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAppEmail() {
		return appEmail;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	
}
