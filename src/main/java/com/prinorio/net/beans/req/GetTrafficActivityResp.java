/*
 * Response carrying one TrafficActivity under tag 10120011 over BaseResp, with a getter and
 * setter; the field is null until the setter runs.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.TrafficActivity;

public class GetTrafficActivityResp extends BaseResp {
	
	/**
     * 流量活动数据
     * trafficActivity
     */	
	@TLVAttribute(tag=10120011)
	private TrafficActivity trafficActivity;

	public TrafficActivity getTrafficActivity() {
		return trafficActivity;
	}

	public void setTrafficActivity(TrafficActivity trafficActivity) {
		this.trafficActivity = trafficActivity;
	}
	
}
