/*
 * Request sending a traffic type as a Byte under tag 20013004; because it is a wrapper, it stays
 * null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetTrafficActivityReq extends BaseReq {
	/**
	 * 流量类型
	 */
	@TLVAttribute(tag = 20013004, charset = "UTF-8")
	private Byte trafficType;

	public Byte getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(Byte trafficType) {
		this.trafficType = trafficType;
	}

}
