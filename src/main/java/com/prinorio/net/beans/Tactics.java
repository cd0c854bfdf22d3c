/*
 * Describes one game guide entry with a code, title, icon address, description, web page address
 * and the game it belongs to, each a UTF-8 string bound to a TLVAttribute tag. The class only
 * stores and returns these values without checking them, so any of them may be null. gameCode
 * reuses the tag that GameSubscribeItem, PayRecord and TradeRecord give their gameCode, linking a
 * guide to the same game identifier.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class Tactics implements Serializable {

	private static final long serialVersionUID = 2179093484016449696L;
	// 攻略code
	@TLVAttribute(tag=10011140, charset="UTF-8")
	private String tacticsCode;
	
	// 攻略标题
	@TLVAttribute(tag=10011141, charset="UTF-8")
	private String tacticsTitle;
	
	// 攻略icon的URL
	@TLVAttribute(tag=10011142, charset="UTF-8")
	private String tacticsIconUrl;
	
	// 攻略描述
	@TLVAttribute(tag=10011143, charset="UTF-8")
	private String tacticsDesc;
	
	// 攻略WAP URL
	@TLVAttribute(tag=10011144, charset="UTF-8")
	private String tacticWapUrl;
	
	// 游戏Code
	@TLVAttribute(tag=10011100, charset="UTF-8")
	private String gameCode;
	

	public String getTacticsCode() {
		return tacticsCode;
	}

	public void setTacticsCode(String tacticsCode) {
		this.tacticsCode = tacticsCode;
	}

	public String getTacticsTitle() {
		return tacticsTitle;
	}

	public void setTacticsTitle(String tacticsTitle) {
		this.tacticsTitle = tacticsTitle;
	}

	public String getTacticsIconUrl() {
		return tacticsIconUrl;
	}

	public void setTacticsIconUrl(String tacticsIconUrl) {
		this.tacticsIconUrl = tacticsIconUrl;
	}

	public String getTacticsDesc() {
		return tacticsDesc;
	}

	public void setTacticsDesc(String tacticsDesc) {
		this.tacticsDesc = tacticsDesc;
	}

	public String getTacticWapUrl() {
		return tacticWapUrl;
	}

	public void setTacticWapUrl(String tacticWapUrl) {
		this.tacticWapUrl = tacticWapUrl;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
