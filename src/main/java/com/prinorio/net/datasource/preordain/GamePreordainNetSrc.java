/*
 * Fetches one page of game-subscription items of a given sub-type and wraps them in PreordainData.
 * doRequset stores the sub-type and a fresh Page, then calls the inherited doRequest; getRequest
 * reads both fields, so they must be set before a request is built.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameSubscribeListReq;
import com.prinorio.net.beans.resp.GetGameSubscribeListResp;

import java.io.File;
import java.util.ArrayList;

public class GamePreordainNetSrc extends
		AbstractNetSource<PreordainData, GetGameSubscribeListReq, GetGameSubscribeListResp> {
	public static final int PAGE_SIZE = 20;

	private byte subType;

	private Page page;

	/**
	 * page stays null until doRequset has run, so calling this earlier throws
	 * NullPointerException.
	 */
	public void setPageIndex(int pageIndex) {
		page.setPageIndex(pageIndex);
	}

	public void doRequset(byte subType, int pageIndex) {
		this.subType = subType;
		this.page = new Page();
		page.setPageIndex(pageIndex);
		this.doRequest();
	}

	@Override
	protected GetGameSubscribeListReq getRequest() {
		GetGameSubscribeListReq req = new GetGameSubscribeListReq();
		req.setPage(page);
		req.setSubType(subType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSubscribeListResp.class;
	}

	@Override
	protected PreordainData parseResp(GetGameSubscribeListResp resp) {
		PreordainData data = new PreordainData();
		// resp is read without a null check; a null list leaves the default empty list in place.
		ArrayList<GameSubscribeItem> result = resp.getGameSubscribeList();
		if (result != null) {
			data.result = result;
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.example" + File.separator + "getgamesubscribelist";
	}

}
