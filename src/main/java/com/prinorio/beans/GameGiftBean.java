package com.prinorio.beans;

import com.prinorio.net.beans.GameGift;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

/**
 * 游戏礼包
 */
public class GameGiftBean implements Serializable {

	private static final long serialVersionUID = 1L;
	// 游戏代码
	public String gameCode;
	// 游戏包名
	public String gamePkgName;
	// 礼包代码
	public String gameGiftCode;
	// 礼包名称
	public String gameGiftName;
	// 礼包类型
	public byte gameGiftType;
	// 礼包状态：1可领取，2已领取
	public byte gameGiftStatus;
	// 礼包图标
	public String gameGiftIconUrl;
	// 礼包详情页
	public String gameGiftWapUrl;
	// 截止时间
	public long gameGiftEndTime;
	// 激活码
	public String gameGiftGoodsCode;
	// 激活码总数
	public int gameGiftGoodsTotalNum;
	// 激活码剩余数
	public int gameGiftGoodsRemainNum;

	/**
	 * A null source leaves every field at its default instead of throwing.
	 */
	public GameGiftBean(GameGift gift) {
		if (gift != null) {
			this.gameCode = gift.getGameCode();
			this.gamePkgName = gift.getGamePkgName();
			this.gameGiftCode = gift.getGameGiftCode();
			this.gameGiftName = gift.getGameGiftName();
			this.gameGiftType = NumberUtils.getByteValue(gift.getGameGiftType());
			this.gameGiftStatus = NumberUtils.getByteValue(gift.getGameGiftStatus());
			this.gameGiftIconUrl = gift.getGameGiftIconUrl();
			this.gameGiftWapUrl = gift.getGameGiftWapUrl();
			this.gameGiftEndTime = NumberUtils.getLongValue(gift.getGameGiftEndTime());
			this.gameGiftGoodsCode = gift.getGameGiftGoodsCode();
			this.gameGiftGoodsTotalNum = NumberUtils.getIntegerValue(gift.getGameGiftGoodsTotalNum());
			this.gameGiftGoodsRemainNum = NumberUtils.getIntegerValue(gift.getGameGiftGoodsRemainNum());
		}
	}
}
