package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 所有返回包的公共字段：返回码（200为成功）和返回信息
 */
public class BaseResp {

	/**
	 * 返回码
	 */
	@TLVAttribute(tag = 1001)
	private int responseCode;

	/**
	 * 返回信息
	 */
	@TLVAttribute(tag = 1002, charset = "UTF-8")
	private String responseMsg;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
