/*
 * Fetches a session id by sending an empty GetSessionReq and copies the id from the reply into
 * HtcSessionData. No other field of the reply is read.
 */
package com.prinorio.net.datasource.htc;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetSessionReq;
import com.prinorio.net.beans.req.GetSessionResp;

/**
 * 获取sessionid
 */
public class GetSessionNetSource extends
		AbstractNetSource<HtcSessionData, GetSessionReq, GetSessionResp> {

	@Override
	protected GetSessionReq getRequest() {
		return new GetSessionReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSessionResp.class;
	}

	@Override
	protected HtcSessionData parseResp(GetSessionResp resp) {
		HtcSessionData data = new HtcSessionData();
		data.sessionid = resp.getSessionid();
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/getSession";
	}

}
