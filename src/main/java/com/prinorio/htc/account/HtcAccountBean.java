package com.prinorio.htc.account;

/**
 * Gamezone tokens fill name, userId and token; weibo tokens fill the weibo fields.
 */
public class HtcAccountBean {
	public boolean isPrimary;
	public String sessionId;
	public String name;
	public String userId;
	public String token;
	//weibo
	public String weiboName;
	public String weiboUserId;
	public String weiboToken;
}
