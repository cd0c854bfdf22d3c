package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

/*
 * 检验用户是否注册返回包
 */
public class CheckRegistResp extends BaseResp {

    /**
     * sessionid
     */
    @TLVAttribute(tag = 1005)
    private String sessionid;

    /**
     * 用户信息
     */
    @TLVAttribute(tag = 10020002)
    private User user;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
