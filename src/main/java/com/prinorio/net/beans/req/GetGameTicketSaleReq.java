package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/**
 * Pages through the ticket sales for one game.
 */
public class GetGameTicketSaleReq extends BaseReq {
    
    //游戏Code
    @TLVAttribute(tag = 10011100,charset = "UTF-8")
    private String gameCode;
    
    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * @return the gameCode
     */
    public String getGameCode() {
        return gameCode;
    }

    /**
     * @param gameCode the gameCode to set
     */
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * @return the page
     */
    public Page getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(Page page) {
        this.page = page;
    }

  
}
