/*
 * Records one user action on a game: user, game code and package name, event code, event time,
 * download source, and list code and name. Each field is bound to a TLV tag. All fields are
 * wrapper or String types, so any field not filled in stays null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameEvent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized events compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * java.nio.charset.Charset matches names case-insensitively, so "utf-8" here and "UTF-8" below
	 * name the same charset.
	 */
	@TLVAttribute(tag = 10011000, charset = "utf-8")
	private String usercode;
	/**
	 * 游戏编号
	 */
	@TLVAttribute(tag = 10011100, charset = "utf-8")
	private String gameCode;
	/**
	 * 游戏包名
	 */
	@TLVAttribute(tag = 10011105, charset = "utf-8")
	private String gamePkgName;
	/**
	 * 操作事件类型
	 */
	@TLVAttribute(tag = 10019001)
	private Short eventCode;
	/**
	 * 操作时间
	 */
	@TLVAttribute(tag = 10019002)
	private Long eventTime;
	/**
	 * 下载来源
	 */
	@TLVAttribute(tag = 10011120)
	private Byte gameFromTag;

	/**
	 * 列表代号
	 */
	@TLVAttribute(tag = 10012000, charset = "UTF-8")
	private String listCode;

	/**
	 * 列表名称
	 */
	@TLVAttribute(tag = 10012001, charset = "UTF-8")
	private String listName;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * May return null when no time was set; unboxing it needs a null check.
	 */
	public Long getEventTime() {
		return eventTime;
	}

	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}

	/**
	 * Returns the event code as a nullable Short; callers must check null before unboxing.
	 */
	public Short getEventCode() {
		return eventCode;
	}

	public void setEventCode(Short eventCode) {
		this.eventCode = eventCode;
	}

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * A nullable Byte, so an event with no source reads null rather than 0.
	 */
	public Byte getGameFromTag() {
		return gameFromTag;
	}

	public void setGameFromTag(Byte gameFromTag) {
		this.gameFromTag = gameFromTag;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

}
