/*
 * Requests the wap game config with an empty request and copies its image and link URLs into a new
 * GameInfoBean; a null response gives null.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetWapgameConfigReq;
import com.prinorio.net.beans.req.GetWapgameConfigResp;

public class GameInfoNetSrc extends AbstractNetSource<GameInfoBean, GetWapgameConfigReq, GetWapgameConfigResp> {
	@Override
	protected GetWapgameConfigReq getRequest() {
		GetWapgameConfigReq req = new GetWapgameConfigReq();
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetWapgameConfigResp.class;
	}

	@Override
	protected GameInfoBean parseResp(GetWapgameConfigResp resp) {
		if (resp == null) {
			return null;
		} else {
			// Each call builds a fresh bean, so no state carries over between responses.
			GameInfoBean gameinfo = new GameInfoBean();
			// The gifts and news images use the response's second URL getters, while the others
			// use the plain ones.
			gameinfo.setGiftsImgUrl(resp.getGiftImgUrl2());
			gameinfo.setNewsImgUrl(resp.getNewsImgUrl2());
			gameinfo.setActivityImgUrl(resp.getActivityImgUrl());
			gameinfo.setActivityUrl(resp.getActivityUrl());
			gameinfo.setJudgeImgUrl(resp.getJudgeImgUrl());
			gameinfo.setJudgeUrl(resp.getJudgeUrl());
			gameinfo.setServerListImgUrl(resp.getServerListImgUrl());
			gameinfo.setServerListUrl(resp.getServerListUrl());
			return gameinfo;
		}
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getwapgameconfig";
	}
}
