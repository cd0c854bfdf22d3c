package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * One gift of a game; the goods fields describe the codes handed out for it.
 */
public class GameGift implements Serializable {

	private static final long serialVersionUID = 6899790711370829353L;

	// 游戏代码
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	// 游戏包名
	@TLVAttribute(tag = 10011105, charset = "UTF-8")
	private String gamePkgName;

	// 礼包代码
	@TLVAttribute(tag = 10011121, charset = "UTF-8")
	private String gameGiftCode;

	// 礼包名称
	@TLVAttribute(tag = 10011122, charset = "UTF-8")
	private String gameGiftName;

	// 礼包类型
	@TLVAttribute(tag = 10011123)
	private Byte gameGiftType;

	// 礼包状态：1可领取，2已领取
	@TLVAttribute(tag = 10011124)
	private Byte gameGiftStatus;

	// 礼包图标
	@TLVAttribute(tag = 10011125, charset = "UTF-8")
	private String gameGiftIconUrl;

	// 礼包详情页
	@TLVAttribute(tag = 10011126, charset = "UTF-8")
	private String gameGiftWapUrl;

	// 截止时间
	@TLVAttribute(tag = 10011127)
	private Long gameGiftEndTime;

	// 激活码
	@TLVAttribute(tag = 10011128, charset = "UTF-8")
	private String gameGiftGoodsCode;

	// 激活码总数
	@TLVAttribute(tag = 10011129)
	private Integer gameGiftGoodsTotalNum;

	// 激活码剩余数
	@TLVAttribute(tag = 10011130)
	private Integer gameGiftGoodsRemainNum;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public String getGameGiftName() {
		return gameGiftName;
	}

	public void setGameGiftName(String gameGiftName) {
		this.gameGiftName = gameGiftName;
	}

	public Byte getGameGiftType() {
		return gameGiftType;
	}

	public void setGameGiftType(Byte gameGiftType) {
		this.gameGiftType = gameGiftType;
	}

	public Byte getGameGiftStatus() {
		return gameGiftStatus;
	}

	public void setGameGiftStatus(Byte gameGiftStatus) {
		this.gameGiftStatus = gameGiftStatus;
	}

	public String getGameGiftIconUrl() {
		return gameGiftIconUrl;
	}

	public void setGameGiftIconUrl(String gameGiftIconUrl) {
		this.gameGiftIconUrl = gameGiftIconUrl;
	}

	public String getGameGiftWapUrl() {
		return gameGiftWapUrl;
	}

	public void setGameGiftWapUrl(String gameGiftWapUrl) {
		this.gameGiftWapUrl = gameGiftWapUrl;
	}

	public Long getGameGiftEndTime() {
		return gameGiftEndTime;
	}

	public void setGameGiftEndTime(Long gameGiftEndTime) {
		this.gameGiftEndTime = gameGiftEndTime;
	}

	public String getGameGiftGoodsCode() {
		return gameGiftGoodsCode;
	}

	public void setGameGiftGoodsCode(String gameGiftGoodsCode) {
		this.gameGiftGoodsCode = gameGiftGoodsCode;
	}

	public Integer getGameGiftGoodsTotalNum() {
		return gameGiftGoodsTotalNum;
	}

	public void setGameGiftGoodsTotalNum(Integer gameGiftGoodsTotalNum) {
		this.gameGiftGoodsTotalNum = gameGiftGoodsTotalNum;
	}

	public Integer getGameGiftGoodsRemainNum() {
		return gameGiftGoodsRemainNum;
	}

	public void setGameGiftGoodsRemainNum(Integer gameGiftGoodsRemainNum) {
		this.gameGiftGoodsRemainNum = gameGiftGoodsRemainNum;
	}
}
