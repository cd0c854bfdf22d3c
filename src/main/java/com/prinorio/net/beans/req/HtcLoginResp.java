/*
 * Login response returning a session id, a User, and a game signature with its info string, each
 * on its own TLV tag over BaseResp; every field is an object that stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

public class HtcLoginResp extends BaseResp {

	/**
	 * sessionid
	 */
	@TLVAttribute(tag = 1005, description = "")
	private String sessionid;

	/**
	 * 用户信息
	 * 
	 */
	@TLVAttribute(tag = 10020002, description = "用户信息")
	private User user;
	
	/**
     * 游戏签名 
     * gameSignature
     */
	@TLVAttribute(tag=10011149, charset = "utf-8")
    private String gameSignature;
	/**
     * 游戏签名信息
     * gameSignatureInfo
     */
	@TLVAttribute(tag=10011170, charset = "utf-8")
    private String gameSignatureInfo;

	/**
	 * Returns the held User itself, so edits made by the caller change this response.
	 */
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * gameSignature under tag 10011149 and gameSignatureInfo under tag 10011170 are separate
	 * fields that are set and read independently.
	 */
	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}

	public String getGameSignatureInfo() {
		return gameSignatureInfo;
	}

	public void setGameSignatureInfo(String gameSignatureInfo) {
		this.gameSignatureInfo = gameSignatureInfo;
	}
	
}
