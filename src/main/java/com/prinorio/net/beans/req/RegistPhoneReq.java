/*
 * Request sending one phone number string under tag 10011012 over BaseReq; it declares no charset
 * and is null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class RegistPhoneReq extends BaseReq {
	/**
     * 手机绑定验证 手机号码
     * bindphone
     */
    @TLVAttribute(tag = 10011012)
    private String bindphone;

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}
	

}
