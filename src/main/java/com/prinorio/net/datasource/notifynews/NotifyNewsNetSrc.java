/*
 * Requests the push message list with an empty request and wraps the response's list in a new
 * NotifyNewsData, or returns null when there is no response.
 */
package com.prinorio.net.datasource.notifynews;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetPushListReq;
import com.prinorio.net.beans.req.GetPushListResp;

public class NotifyNewsNetSrc extends
		AbstractNetSource<NotifyNewsData, GetPushListReq, GetPushListResp> {

	@Override
	protected GetPushListReq getRequest() {
		GetPushListReq request = new GetPushListReq();
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetPushListResp.class;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getpushlist";
	}

	@Override
	protected NotifyNewsData parseResp(GetPushListResp resp) {
		if (resp == null) {
			return null;
		} else {
			NotifyNewsData data = new NotifyNewsData();
			// setNewsList ignores a null list, so the result then keeps its own empty list.
			data.setNewsList(resp.getList());
			return data;
		}
	}

}
