package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;

import java.util.ArrayList;

/**
 * One page of the user's own game tickets.
 */
public class GetMyGameTicketResp extends BaseResp {

    @TLVAttribute(tag = 10021000)
    private Page page;

    @TLVAttribute(tag = 10030001)
    private ArrayList<GameTicketNumber> gameTicketNumberList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ArrayList<GameTicketNumber> getGameTicketNumberList() {
        return gameTicketNumberList;
    }

    public void setGameTicketNumberList(ArrayList<GameTicketNumber> gameTicketNumberList) {
        this.gameTicketNumberList = gameTicketNumberList;
    }

}
