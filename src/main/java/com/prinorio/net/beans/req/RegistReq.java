/*
 * Registration request bean that carries the register type, the user record, the game code and,
 * for phone registration, an auth code, with the @TLVAttribute tags mapping each field to the wire
 * message.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

public class RegistReq extends BaseReq {

    /**
     * Primitive short, so an unset type is 0 rather than null.
     */
    @TLVAttribute(tag = 10011023)
    private short registType;

    @TLVAttribute(tag = 10020002)
    private User user;

    /**
     * Tag 10011100 is reused for gameCode by several other requests in this package.
     */
    @TLVAttribute(charset = "utf-8", tag = 10011100)
    private String gameCode;

    //验证码（手机注册）
    @TLVAttribute(tag = 20012011)
    private String authCode;

    public short getRegistType() {
        return registType;
    }

    public void setRegistType(short registType) {
        this.registType = registType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
