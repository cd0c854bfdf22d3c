/*
 * Request sending one traffic code as a UTF-8 string under tag 20013000 over BaseReq; the code is
 * null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetUserTrafficReq extends BaseReq {
	/**
	 * 流量码
	 */
	@TLVAttribute(tag = 20013000, charset = "UTF-8")
	private String trafficCode;

	public String getTrafficCode() {
		return trafficCode;
	}

	public void setTrafficCode(String trafficCode) {
		this.trafficCode = trafficCode;
	}
}
