package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

/*
 * 检查登录帐号返回包
 */
public class LoginCheckResp extends BaseResp {

    /**
     * 用户信息
     */
    @TLVAttribute(tag = 10020002)
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
