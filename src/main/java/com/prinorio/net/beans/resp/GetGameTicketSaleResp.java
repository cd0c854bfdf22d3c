/*
 * Paged response for ticket sales that returns a Page plus two lists, one of GameTicket and one of
 * GameTicketItem, each under its own tag in the 10030000 range.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;

import java.util.ArrayList;

public class GetGameTicketSaleResp extends BaseResp {

    /**
     * Same page tag as GetGameSubscribeListResp, so paging data decodes into the same Page type.
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * GameTicket types come from com.prinorio.beans, not the net.beans package used by the other
     * beans here.
     */
    @TLVAttribute(tag = 10030000)
    private ArrayList<GameTicket> gameTicketList;

    /**
     * Tag 10030002 skips 10030001; the setter keeps the passed list itself, not a copy.
     */
    @TLVAttribute(tag = 10030002)
    private ArrayList<GameTicketItem> gameTicketItemList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ArrayList<GameTicket> getGameTicketList() {
        return gameTicketList;
    }

    public void setGameTicketList(ArrayList<GameTicket> gameTicketList) {
        this.gameTicketList = gameTicketList;
    }

    public ArrayList<GameTicketItem> getGameTicketItemList() {
        return gameTicketItemList;
    }

    public void setGameTicketItemList(ArrayList<GameTicketItem> gameTicketItemList) {
        this.gameTicketItemList = gameTicketItemList;
    }

}
