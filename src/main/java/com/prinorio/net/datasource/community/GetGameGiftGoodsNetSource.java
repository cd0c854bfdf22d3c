/*
 * Claims a game gift. The game and gift codes come from the constructor or are replaced by
 * setGiftInfo, and getRequest copies whatever values are current into a GetGameGiftGoodsReq.
 * parseResp wraps the gift returned by the server in a GameGiftBean inside GetGameGiftGoodsData.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameGiftGoodsReq;
import com.prinorio.net.beans.req.GetGameGiftGoodsResp;

/**
 * 领取游戏礼包
 * 
 */
public class GetGameGiftGoodsNetSource extends AbstractNetSource<GetGameGiftGoodsData, GetGameGiftGoodsReq, GetGameGiftGoodsResp> {
	
	private String gamecode;
	private String gamegiftcode;
	
	public GetGameGiftGoodsNetSource(String gamecode,String gamegiftcode){
		super();
		this.gamecode=gamecode;
		this.gamegiftcode=gamegiftcode;
	}
	
	/**
	 * Replaces both codes so one instance can be reused for another gift; the new values are read
	 * the next time getRequest builds a request.
	 */
	public void setGiftInfo(String inGameCode, String inGamegiftCode) {
		this.gamecode=inGameCode;
		this.gamegiftcode=inGamegiftCode;
	}

	@Override
	protected GetGameGiftGoodsReq getRequest() {
		GetGameGiftGoodsReq req = new GetGameGiftGoodsReq();
		req.setGameCode(gamecode);
		req.setGameGiftCode(gamegiftcode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftGoodsResp.class;
	}

	@Override
	protected GetGameGiftGoodsData parseResp(GetGameGiftGoodsResp resp) {
		GetGameGiftGoodsData data = new GetGameGiftGoodsData();
		GameGift giftbean = resp.getGameGift();
		// Same conversion as the detail source: the wire GameGift becomes the app-side
		// GameGiftBean.
		GameGiftBean bean = new GameGiftBean(giftbean);
		data.gameGift = bean;
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/getgamegiftgoods";
	}
}
