package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取相关游戏请求
 */
public class GetRelativeGamesReq extends BaseReq {

    // 游戏code
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

}
