/*
 * Request naming a game by code (UTF-8, tag 10011100) and by package name (UTF-8, tag 10011105).
 * Both fields start null, and the setters store values unchanged.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameDetailReq extends BaseReq {

    /*
     * 代表游戏code码
     */
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;
    
    // 游戏包名
    @TLVAttribute(tag = 10011105,charset = "UTF-8")
    private String gamePkgName;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGamePkgName() {
        return gamePkgName;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

}
