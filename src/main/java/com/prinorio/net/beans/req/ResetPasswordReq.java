/*
 * Request bean for a password reset that names the account by username and bound phone and sends
 * an encryptKey alongside them; each field maps to a wire tag via @TLVAttribute.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/**
 * desc: 重置密码请求
 */
public class ResetPasswordReq extends BaseReq {

    @TLVAttribute(tag = 10011001)
    private String username;

    @TLVAttribute(tag = 10011012)
    private String bindphone;

    @TLVAttribute(tag = 1021)
    private String encryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * The parameter is named ukey, but it sets encryptKey, the value getEncryptKey returns.
     */
    public void setEncryptKey(String ukey) {
        this.encryptKey = ukey;
    }

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
