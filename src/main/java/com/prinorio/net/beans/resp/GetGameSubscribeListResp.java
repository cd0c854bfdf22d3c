/*
 * Paged response listing game subscriptions. It holds a Page under tag 10021000, which it shares
 * with GetGameTicketSaleResp, and a list of GameSubscribeItem entries.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;

import java.util.ArrayList;

public class GetGameSubscribeListResp extends BaseResp {

    @TLVAttribute(tag = 10021000)
    private Page page;

    @TLVAttribute(tag = 10120016)
    private ArrayList<GameSubscribeItem> gameSubscribeList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ArrayList<GameSubscribeItem> getGameSubscribeList() {
        return gameSubscribeList;
    }

    public void setGameSubscribeList(ArrayList<GameSubscribeItem> gameSubscribeList) {
        this.gameSubscribeList = gameSubscribeList;
    }

    /**
     * String concatenation prints null fields as "null", and the list renders through
     * ArrayList.toString, which calls each item's toString.
     */
    @Override
    public String toString() {
        return "GetGameSubscribeListResp [page=" + page + ", gameSubscribeList=" + gameSubscribeList
                + "]";
    }

}
