package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * 获取验证码：发往该手机号码的验证码及其用途（JoloAccountConstants.AUTH_TYPE_*）
 */
public class GetAuthCodeReq extends BaseReq {

    @TLVAttribute(tag = 10011012)
    private String bindphone;

    //验证码类型
    @TLVAttribute(tag = 20012010)
    private int authCodeType;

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
}
