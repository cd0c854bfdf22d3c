/*
 * Asks the server how many new messages there are and copies the count from the response into
 * GetNewMsgNumData.msgno. The request carries no other parameters.
 */
package com.prinorio.net.datasource.community;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetNewMsgNumReq;
import com.prinorio.net.beans.req.GetNewMsgNumResp;

public class GetNewMsgNumNetSource extends AbstractNetSource<GetNewMsgNumData, GetNewMsgNumReq, GetNewMsgNumResp> {

	@Override
	protected GetNewMsgNumReq getRequest() {
		GetNewMsgNumReq req = new GetNewMsgNumReq();
        // lastTime is always sent as 0L, since this source keeps no timestamp between requests.
        req.setLastTime(0L);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetNewMsgNumResp.class;
	}

	@Override
	protected GetNewMsgNumData parseResp(GetNewMsgNumResp resp) {
		GetNewMsgNumData result=new GetNewMsgNumData();
		result.msgno=resp.getMessageNum();
		return result;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/getnewmsgnum";
	}

}
