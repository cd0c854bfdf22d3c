/*
 * Loads a game's gift list page by page. A PageBean keeps the page state from the last response,
 * and getRequest asks for the page after the stored one. parseResp turns the gifts into
 * GameGiftBeans and writes the response page back into the PageBean. reloadGifts swaps in a fresh
 * PageBean and sends the request at once, restarting the sequence.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameGiftListReq;
import com.prinorio.net.beans.req.GetGameGiftListResp;

import java.util.ArrayList;

public class GetGameGiftListNetSource
        extends
        AbstractNetSource<GetGameGiftListData, GetGameGiftListReq, GetGameGiftListResp> {

    private PageBean pageBean = null;
    private String gamecode = null;

    public GetGameGiftListNetSource(String gamecode) {
        this.pageBean = new PageBean();
        this.gamecode = gamecode;
    }

    public boolean hasNextPage() {
        return pageBean.hasNext();
    }

    @Override
    protected GetGameGiftListReq getRequest() {
        GetGameGiftListReq req = new GetGameGiftListReq();
        req.setGameCode(gamecode);
        Page reqPage = PageBean.convertToNetPage(pageBean);
        // The requested index is one past the stored one. For example, after the server returns
        // page 2, the next request asks for page 3.
        reqPage.setPageIndex(pageBean.pageIndex + 1);
        req.setPage(reqPage);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftListResp.class;
    }

    @Override
    protected GetGameGiftListData parseResp(GetGameGiftListResp data) {
        GetGameGiftListData giftdata = new GetGameGiftListData();
        ArrayList<GameGift> gifts = data.getGameGiftList();
        ArrayList<GameGiftBean> giftlist = new ArrayList<>();
        if (gifts != null && gifts.size() > 0) {
            for (GameGift gift : gifts) {
                giftlist.add(new GameGiftBean(gift));
            }
        }
        if (giftlist != null) {
            giftdata.listGameGift = giftlist;
        }

        Page resppage = data.getPage();
        // A response without a page leaves pageBean unchanged, so the following request asks for
        // the same index again.
        if (resppage != null) {
            pageBean.setPage(resppage);
        }
        return giftdata;
    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/getgamegiftlist";
    }

    public void reloadGifts() {
        pageBean = new PageBean();
        doRequest();
    }
}
