package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/**
 * Filters the user's tickets by game, page, request type and ticket type.
 */
public class GetMyGameTicketReq extends BaseReq {
    
    //游戏Code
    @TLVAttribute(tag = 10011100,charset = "UTF-8")
    private String gameCode;
    
    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /*
     * 请求类型
     */
    @TLVAttribute(tag = 1033)
    private Byte reqType;
    
    /*
     * 请求礼券类型
     */
    @TLVAttribute(tag = 20111053)
    private Byte ticketReqType;
    
    

    /**
     * @return the ticketReqType
     */
    public Byte getTicketReqType() {
        return ticketReqType;
    }

    /**
     * @param ticketReqType the ticketReqType to set
     */
    public void setTicketReqType(Byte ticketReqType) {
        this.ticketReqType = ticketReqType;
    }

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

    /**
     * @return the reqType
     */
    public Byte getReqType() {
        return reqType;
    }

    /**
     * @param reqType the reqType to set
     */
    public void setReqType(Byte reqType) {
        this.reqType = reqType;
    }
    
}
