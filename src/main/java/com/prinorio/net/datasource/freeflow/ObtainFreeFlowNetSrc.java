/*
 * Claims a traffic offer by its code. obtainFreeFlow stores the code and calls doRequest,
 * getRequest sends it, and parseResp keeps only the response code and message in an
 * ObtainFreeFlowResult.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetUserTrafficReq;
import com.prinorio.net.beans.req.GetUserTrafficResp;

public class ObtainFreeFlowNetSrc extends
		AbstractNetSource<ObtainFreeFlowResult, GetUserTrafficReq, GetUserTrafficResp> {

	private String trafficCode;
	
	@Override
	protected GetUserTrafficReq getRequest() {
		GetUserTrafficReq req = new GetUserTrafficReq();
		req.setTrafficCode(trafficCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserTrafficResp.class;
	}

	@Override
	protected ObtainFreeFlowResult parseResp(GetUserTrafficResp resp) {
		// Nothing beyond the status is read from the response, so the outcome must be judged from
		// reponseCode and responseMsg.
		ObtainFreeFlowResult result = new ObtainFreeFlowResult();
		result.reponseCode = resp.getResponseCode();
		result.responseMsg = resp.getResponseMsg();
		return result;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/getusertraffic";
	}
	
	public void obtainFreeFlow(String trafficCode){
		this.trafficCode = trafficCode;
		doRequest();
	}
}
