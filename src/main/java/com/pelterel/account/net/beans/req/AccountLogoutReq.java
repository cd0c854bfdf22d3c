package com.pelterel.account.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseReq;

/**
 * 账号注销
 * 
 */
public class AccountLogoutReq extends BaseReq {

    //用户名
    @TLVAttribute(tag = 10011001)
    private String username;
    //密码
    @TLVAttribute(tag = 10011002)
    private String password;
    //游戏code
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

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

}
