/*
 * Request sending a UserAgent under tag 10020001 and a UTF-8 product code under tag 1027 over
 * BaseReq; both are objects and stay null until their setters run.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.UserAgent;

public class GetTerminalIdReq extends BaseReq {


	/**
	 * 用户可能需要的信息
	 */
	@TLVAttribute(tag = 10020001)
	private UserAgent userAgent;

	/**
	 * 产品code
	 */
	@TLVAttribute(tag = 1027, charset = "UTF-8")
	private String productCode;

	public UserAgent getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

}
