/*
 * Fetches the details of one game gift. The constructor stores the game and gift codes, getRequest
 * copies them into a GetGameGiftDetailReq, and parseResp wraps the response's GameGift in a
 * GameGiftBean inside a new GetGameGiftDetailData. These overrides give AbstractNetSource the
 * request, the response class to decode, the endpoint and the parsing step.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameGiftDetailReq;
import com.prinorio.net.beans.req.GetGameGiftDetailResp;

/**
 * 获取游戏礼包详情
 * 
 */
public class GetGameGiftDetailNetSource extends AbstractNetSource<GetGameGiftDetailData, GetGameGiftDetailReq, GetGameGiftDetailResp> {

	private String gamecode;
	private String gamegiftcode;
	
	/**
	 * Both codes are fixed here and no setter exists, so each gift needs its own instance.
	 */
	public GetGameGiftDetailNetSource(String gamecode,String gamegiftcode){
		super();
		this.gamecode=gamecode;
		this.gamegiftcode=gamegiftcode;
	}

	@Override
	protected GetGameGiftDetailReq getRequest() {
		GetGameGiftDetailReq req = new GetGameGiftDetailReq();
		req.setGameCode(gamecode);
		req.setGameGiftCode(gamegiftcode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftDetailResp.class;
	}

	@Override
	protected GetGameGiftDetailData parseResp(GetGameGiftDetailResp resp) {

		GetGameGiftDetailData result = new GetGameGiftDetailData();
		GameGift giftBean = resp.getGameGift();
		// The wire-format GameGift is converted to the app-side GameGiftBean, so callers only see
		// the app type.
		GameGiftBean bean=new GameGiftBean(giftBean);
		result.gameGift = bean;
		return result;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/getgamegiftdetail";
	}

}
