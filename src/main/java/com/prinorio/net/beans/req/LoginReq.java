package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 登录请求
 */
public class LoginReq extends BaseReq {

    /**
     * 登录方式 1：自动登录 2：手动登录 3：记住密码登录
     */
    @TLVAttribute(tag = 10011021)
    private byte loginType;

    /**
     * 用户名
     */
    @TLVAttribute(tag = 10011001)
    private String username;

    /**
     * 密码
     */
    @TLVAttribute(tag = 10011002)
    private String password;

    /**
     * 加密后的密码原文
     */
    @TLVAttribute(tag = 10011025)
    private String password_text;

    public byte getLoginType() {
        return loginType;
    }

    public void setLoginType(byte loginType) {
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_text() {
        return password_text;
    }

    public void setPassword_text(String password_text) {
        this.password_text = password_text;
    }

}
