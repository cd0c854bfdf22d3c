/*
 * Request bean for unbinding a phone. Each field carries a TLVAttribute tag, which is kept at
 * runtime and names that field in the TLV encoding.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * 解除绑定手机
 * 
 */
public class UnBindPhoneReq extends BaseReq {

    /**
     * The phone number is a string tag and the code type is an int. The verification code is a
     * string.
     */
    @TLVAttribute(tag = 10011012)
    private String bindphone;
    //验证码类型
    @TLVAttribute(tag = 20012010)
    private int authCodeType;
    //验证码
    @TLVAttribute(tag = 20012011)
    private String authCode;

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public int getAuthCodeType() {
        return authCodeType;
    }

    public void setAuthCodeType(int authCodeType) {
        this.authCodeType = authCodeType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * All three fields appear, including the code. Example: UnBindPhoneReq [bindphone=…,
     * authCodeType=4, authCode=…].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UnBindPhoneReq [bindphone=");
        builder.append(bindphone);
        builder.append(", authCodeType=");
        builder.append(authCodeType);
        builder.append(", authCode=");
        builder.append(authCode);
        builder.append("]");
        return builder.toString();
    }

}
