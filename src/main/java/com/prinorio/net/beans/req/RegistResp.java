package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

/*
 * 注册返回包
 */
public class RegistResp extends BaseResp {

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

    // 明文密码
    @TLVAttribute(tag = 10011002)
    private String password;

    @TLVAttribute(tag = 20012008)
    private String smsPort;// 短信端口

    @TLVAttribute(tag = 20012009)
    private String smContent;// 短信内容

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsPort() {
        return smsPort;
    }

    public void setSmsPort(String smsPort) {
        this.smsPort = smsPort;
    }

    public String getSmContent() {
        return smContent;
    }

    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }

}
