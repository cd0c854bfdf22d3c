/*
 * Asks the server for the traffic activity of a given type. checkFreeFlow stores the type and
 * calls doRequest, and it is the only place trafficType gets a value; getRequest sends that type.
 * parseResp copies the returned activity's fields, plus the response code and message, into a
 * TrafficActivityData.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.TrafficActivity;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetTrafficActivityReq;
import com.prinorio.net.beans.req.GetTrafficActivityResp;

public class CheckFreeFlowNetSrc extends
		AbstractNetSource<TrafficActivityData, GetTrafficActivityReq, GetTrafficActivityResp> {

	private byte trafficType;
	
	@Override
	protected GetTrafficActivityReq getRequest() {
		GetTrafficActivityReq req = new GetTrafficActivityReq();
		req.setTrafficType(trafficType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTrafficActivityResp.class;
	}

	@Override
	protected TrafficActivityData parseResp(GetTrafficActivityResp resp) {
		TrafficActivityData result = null;
		// A null response yields null; a response with no activity still yields data carrying the
		// code and message, with the activity fields left unset.
		if (resp != null) {
			TrafficActivity traffic = resp.getTrafficActivity();
			result = new TrafficActivityData();
			if (traffic != null) {
				result.setTrafficCode(traffic.getTrafficCode());
				result.setTrafficDesc(traffic.getTrafficDesc());
				result.setTrafficImg(traffic.getTrafficImg());
				result.setTrafficTitle(traffic.getTrafficTitle());
				result.setTrafficType(traffic.getTrafficType());
			}
			result.reponseCode = resp.getResponseCode();
			result.responseMsg = resp.getResponseMsg();
		}
		return result;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/gettrafficactivity";
	}
	
	/**
	 * The type must be stored before doRequest, because getRequest reads it from the field.
	 */
	public void checkFreeFlow(byte type){
		this.trafficType = type;
		doRequest();
	}
}
