package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 修改密码请求
 */
public class ModifyPasswordReq extends BaseReq {

    /**
     * 用户名
     */
    @TLVAttribute(tag = 10011001)
    private String username;

    /**
     * 旧密码
     */
    @TLVAttribute(tag = 10011002)
    private String password;

    /**
     * 新密码
     */
    @TLVAttribute(tag = 10011024)
    private String newPassword;

    /**
     * 新密码的盐
     */
    @TLVAttribute(tag = 10011018)
    private String salt;

    /**
     * 加密后的旧密码原文
     */
    @TLVAttribute(tag = 10011025)
    private String password_text;

    // 游戏code
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getPassword_text() {
        return password_text;
    }

    public void setPassword_text(String password_text) {
        this.password_text = password_text;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

}
