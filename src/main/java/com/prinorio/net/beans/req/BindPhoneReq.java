/*
 * Request that adds a phone number and a verification code, each under its own TLV tag, to the
 * fields inherited from BaseReq.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class BindPhoneReq extends BaseReq {

    /**
     * Stored as given; the setter does no format check.
     */
    @TLVAttribute(tag= 10011012)
    private String bindphone;

    //验证码
    @TLVAttribute(tag = 20012011)
    private String authCode;

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
