/*
 * Loads a game's tactics list page by page through a single Page object, which is sent in each
 * request and updated from each response. Callers move through pages with nextPageIndex and
 * resetPageIndex. isFirstPage and isLastPage read the same object, so the index and count last
 * returned by the server drive paging.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.TacticsBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.Tactics;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetTacticsListReq;
import com.prinorio.net.beans.req.GetTacticsListResp;

import java.util.ArrayList;

public class GetTacticsListNetSource
        extends
        AbstractNetSource<GetTacticsListData, GetTacticsListReq,GetTacticsListResp> {

    public void resetPageIndex() {
        page.setPageIndex(1);
    }

    public void nextPageIndex() {
        page.setPageIndex(page.getPageIndex() + 1);
    }

    /**
     * Reports false when the server has sent no page count. For example, index 3 with count 3 is
     * the last page, while index 2 with count 3 is not.
     */
    public boolean isLastPage() {
        boolean ret = false;
        if (page.getPageCount() != null) {
            if (page.getPageIndex() >= page.getPageCount()) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isFirstPage() {
        return page.getPageIndex() == 1;
    }

    String gamecode = null;



    Page page = null;


    public GetTacticsListNetSource(String gamecode) {
		page = new Page();
		page.setPageIndex(1);
		this.gamecode = gamecode;
	}

	@Override
	protected GetTacticsListReq getRequest() {
		GetTacticsListReq req = new GetTacticsListReq();
		req.setGameCode(gamecode);
		req.setPage(page);
		return req;
	}

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetTacticsListResp.class;
    }

    @Override
    protected GetTacticsListData parseResp(GetTacticsListResp data) {
        GetTacticsListData tacticsListData = new GetTacticsListData();
        ArrayList<Tactics> list = data.getTacticsList();
        if (list != null) {
            for (Tactics tcs : list) {
                tacticsListData.taclist.add(new TacticsBean(tcs));
            }
        }

        Page respPage = data.getPage();
        // Every field is copied, including the index, so the server's index replaces the local
        // one. Without a response page, the local index and old count are kept.
        if (respPage != null) {
            page.setPageCount(respPage.getPageCount());
            page.setPageItemCount(respPage.getPageItemCount());
            page.setPageSize(respPage.getPageSize());
            page.setPageIndex(respPage.getPageIndex());
        }

        return tacticsListData;

    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/gettacticslist";
    }

}
