/*
 * Holds one game subscription entry whose fields are bound to numbered TLVAttribute tags, and
 * exposes it both through plain getters and setters and through the IPreordain methods. Several
 * IPreordain methods read the same fields under other names: getImagePath returns gameIcon,
 * getGameDesc returns gameInfo, getPkgName returns gamePkgName and getSimpleInfo returns
 * promotionLan, so setting one of those fields changes both views. getPreordainTime builds a
 * display line from startTime and subscribeNum, and no derived state is stored, so setters can be
 * called in any order.
 */
package com.prinorio.net.beans;

import android.text.TextUtils;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.datasource.preordain.IPreordain;

import java.io.Serializable;

public class GameSubscribeItem implements Serializable,IPreordain{

	/**
	 * Java serialization compares this value on read, so changing it makes instances serialized
	 * earlier fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 4853154272850987251L;
	/**
	 * Several tag numbers here recur on same-named fields in other beans of this package
	 * (gameName's, usercode's and gameCode's), so they name the same kind of value across
	 * messages.
	 */
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	@TLVAttribute(tag = 10011105, charset = "UTF-8")
	private String gamePkgName;
	@TLVAttribute(tag = 10011198, charset = "UTF-8")
	private String gameIcon;
	@TLVAttribute(tag = 10011199, charset = "UTF-8")
	private String promotionLan;
	@TLVAttribute(tag = 10011200, charset = "UTF-8")
	private String gameInfo;
	@TLVAttribute(tag = 10011201, charset = "UTF-8")
	private String subscribeInfo;
	@TLVAttribute(tag = 1018, charset = "UTF-8")
	private String startTime;
	/**
	 * subscribeNum, subscribeNumCorrect and status are boxed, so they stay null when never set;
	 * getPreordainTime relies on that null to leave the count out.
	 */
	@TLVAttribute(tag = 10011202)
	private Integer subscribeNum;
	@TLVAttribute(tag = 10011203)
	private Integer subscribeNumCorrect;
	@TLVAttribute(tag = 10011207)
	private Short status;
	@TLVAttribute(tag = 10011208, charset = "UTF-8")
	private String subscribeImgs;
	@TLVAttribute(tag = 10011107, charset = "UTF-8")
	private String gameSizeShow;
	@TLVAttribute(tag = 10011112, charset = "UTF-8")
	private String gameDownloadUrl;
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	
	
	@Override
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGamePkgName() {
		return gamePkgName;
	}
	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}
	public String getGameIcon() {
		return gameIcon;
	}
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}
	public String getPromotionLan() {
		return promotionLan;
	}
	public void setPromotionLan(String promotionLan) {
		this.promotionLan = promotionLan;
	}
	public String getGameInfo() {
		return gameInfo;
	}
	public void setGameInfo(String gameInfo) {
		this.gameInfo = gameInfo;
	}
	public String getSubscribeInfo() {
		return subscribeInfo;
	}
	public void setSubscribeInfo(String subscribeInfo) {
		this.subscribeInfo = subscribeInfo;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public Integer getSubscribeNum() {
		return subscribeNum;
	}
	public void setSubscribeNum(Integer subscribeNum) {
		this.subscribeNum = subscribeNum;
	}
	public Integer getSubscribeNumCorrect() {
		return subscribeNumCorrect;
	}
	public void setSubscribeNumCorrect(Integer subscribeNumCorrect) {
		this.subscribeNumCorrect = subscribeNumCorrect;
	}
	/**
	 * status is a boxed Short, so callers of this IPreordain method get null, not 0, when no
	 * status was set.
	 */
	@Override
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public String getSubscribeImgs() {
		return subscribeImgs;
	}
	public void setSubscribeImgs(String subscribeImgs) {
		this.subscribeImgs = subscribeImgs;
	}
	public String getGameSizeShow() {
		return gameSizeShow;
	}
	public void setGameSizeShow(String gameSizeShow) {
		this.gameSizeShow = gameSizeShow;
	}
	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}
	public void setGameDownloadUrl(String gameDownloadUrl) {
		this.gameDownloadUrl = gameDownloadUrl;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public String getGameCode() {
		return gameCode;
	}
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	/**
	 * Lists all fifteen fields in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "GameSubscribeItem [gameName=" + gameName + ", gamePkgName="
				+ gamePkgName + ", gameIcon=" + gameIcon + ", promotionLan="
				+ promotionLan + ", gameInfo=" + gameInfo + ", subscribeInfo="
				+ subscribeInfo + ", startTime=" + startTime
				+ ", subscribeNum=" + subscribeNum + ", subscribeNumCorrect="
				+ subscribeNumCorrect + ", status=" + status
				+ ", subscribeImgs=" + subscribeImgs + ", gameSizeShow="
				+ gameSizeShow + ", gameDownloadUrl=" + gameDownloadUrl
				+ ", usercode=" + usercode + ", gameCode=" + gameCode + "]";
	}
	/**
	 * Returns gameIcon, so setGameIcon also changes the image path seen through IPreordain.
	 */
	@Override
	public String getImagePath() {
		return gameIcon;
	}
	@Override
	public String getGameDesc() {
		return gameInfo;
	}
	/**
	 * Returns "" when startTime is null or empty, startTime alone when subscribeNum is null, else
	 * both joined by " | " with the count followed by 人预约; startTime "T" and subscribeNum 250 give
	 * "T | 250人预约". Only subscribeNum is read here, not subscribeNumCorrect.
	 */
	@Override
	public String getPreordainTime() {
		// TextUtils.isEmpty is true for both null and length zero, so neither case reaches
		// String.format.
		if (TextUtils.isEmpty(startTime)) {
			return "";
		} else if (subscribeNum == null) {
			return String.format("%s", startTime);
		}
		return String.format("%s | %s人预约", startTime, subscribeNum);
	}
	@Override
	public String getPkgName() {
		return gamePkgName;
	}
	@Override
	public String getSimpleInfo() {
		return promotionLan;
	}
	
}
