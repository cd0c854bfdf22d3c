/*
 * Sends a subscribe event for one game package; the reply is reduced to a plain AbstractNetData
 * carrying only the response message and code.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.EventGameSubscribeReq;
import com.prinorio.net.beans.req.EventGameSubscribeResp;

import java.io.File;

public class PreorderEventNetSrc extends
		AbstractNetSource<AbstractNetData, EventGameSubscribeReq, EventGameSubscribeResp> {
	/**
	 * Set through setGamePkgName before a request is built; until then getRequest sends null as
	 * the package name.
	 */
	private String gamePkgName;

	public void setGamePkgName(String pkgName) {
		this.gamePkgName = pkgName;
	}

	@Override
	protected EventGameSubscribeReq getRequest() {
		EventGameSubscribeReq req = new EventGameSubscribeReq();
		req.setGamePkgName(gamePkgName);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return EventGameSubscribeResp.class;
	}

	@Override
	protected AbstractNetData parseResp(EventGameSubscribeResp resp) {
		// resp is dereferenced without a null check, and no other response fields are copied.
		AbstractNetData data = new AbstractNetData();
		data.responseMsg = resp.getResponseMsg();
		data.reponseCode = resp.getResponseCode();
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.example" + File.separator + "eventgamesubscribe";
	}

}
