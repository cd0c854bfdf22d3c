/*
 * Request naming a game code and a gift code, both UTF-8 strings, under tags 10011100 and
 * 10011121. GetGameGiftGoodsReq declares the same two fields with the same tags.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameGiftDetailReq extends BaseReq {
    
    
    // 代表游戏code码
    @TLVAttribute(tag = 10011100,charset = "UTF-8")
    private String gameCode;

    // 礼包id
    @TLVAttribute(tag = 10011121,charset = "UTF-8")
    private String gameGiftCode;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameGiftCode() {
        return gameGiftCode;
    }

    public void setGameGiftCode(String gameGiftCode) {
        this.gameGiftCode = gameGiftCode;
    }
}
