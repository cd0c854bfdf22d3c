package com.pelterel.jolopay.bean;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * 查询订单请求
 */
public class CheckOrderReq extends BaseReq {

	@TLVAttribute(description = "平台订单号", tag = 20011009)
	private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}
}
