package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 购买游戏券请求
 */
public class BuyGameTicketReq extends BaseReq {

    // 游戏code
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

    // 游戏券code
    @TLVAttribute(tag = 20111040, charset = "UTF-8")
    private String ticketCode;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

}
