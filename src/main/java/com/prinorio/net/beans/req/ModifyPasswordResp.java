package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 修改密码返回包
 */
public class ModifyPasswordResp extends BaseResp {

    /**
     * 密码
     */
    @TLVAttribute(tag = 10011002)
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
