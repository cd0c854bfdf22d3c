/*
 * Fetches the subscription detail for one game package and wraps the returned item in
 * PreorderGameItem. The package name is fixed by the constructor and copied into every request
 * this instance builds.
 */
package com.prinorio.net.datasource.preordain;

import android.util.Log;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameSubscribeDetailReq;
import com.prinorio.net.beans.req.GetGameSubscribeDetailResp;

import java.io.File;

public class PreorderDetailNetSrc extends
		AbstractNetSource<PreorderGameItem, GetGameSubscribeDetailReq, GetGameSubscribeDetailResp> {

	/**
	 * Never reassigned after construction, so asking about a different package needs a new
	 * instance.
	 */
	private String gamePkgName;

	public PreorderDetailNetSrc(String pkgName) {
		this.gamePkgName = pkgName;
	}

	@Override
	protected GetGameSubscribeDetailReq getRequest() {
		GetGameSubscribeDetailReq req = new GetGameSubscribeDetailReq();
		req.setGamePkgName(gamePkgName);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameSubscribeDetailResp.class;
	}

	@Override
	protected PreorderGameItem parseResp(GetGameSubscribeDetailResp resp) {
		// Assumes resp is non-null; an item missing from the response is logged and kept as
		// null.
		GameSubscribeItem item = resp.getGameSubscribeItem();
		// A wrapper is always returned, even when item is null, so callers must check data.item
		// rather than the returned object.
		PreorderGameItem data = new PreorderGameItem();
		data.item = item;
		Log.e("test", String.valueOf(data.item));
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.example" + File.separator + "getgamesubscribedetail";
	}

}
