/*
 * Fetches a game's comments page by page with a cursor. The caller passes the last seen item's ID
 * to nextPageIndex, and getRequest sends it with the game code. parseResp turns each returned
 * comment into a GameCommentBean and records whether the server flagged the final page. lastItemId
 * and isLast are shared across these calls, and clear rewinds the cursor so the next request
 * starts again from the first page.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameComment;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameCommentListReq;
import com.prinorio.net.beans.req.GetGameCommentListResp;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GetGameCommentListNetSource
        extends AbstractNetSource<GetGameCommentListData, GetGameCommentListReq,GetGameCommentListResp> {

	private String pageItemCountNick;


    /**
     * The ID is only stored here and takes effect on the next getRequest.
     */
    public void nextPageIndex(int lastItemID) {
        lastItemId = lastItemID;
    }

    public boolean isLastPage() {
        return isLast;
    }

    /**
     * A cursor of 0 means the first page, which holds after construction and after clear.
     */
    public boolean isFirstPage() {
        return lastItemId == 0;
    }

    public String getPageItemCountNick() {
		return pageItemCountNick;
	}

    /**
     * Only the cursor is reset; isLast keeps its old value until the next parseResp overwrites it.
     */
    public void clear() {
        lastItemId  = 0;
    }




    private Integer lastItemId = 0;
    private String gamecode = null;
    private boolean isLast = false;

    public GetGameCommentListNetSource(String gamecode) {
        this.gamecode = gamecode;
    }

    @Override
    protected GetGameCommentListReq getRequest() {
        GetGameCommentListReq req = new GetGameCommentListReq();
        req.setGameCode(gamecode);
        req.setLastItemId(lastItemId);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameCommentListResp.class;
    }

    @Override
    protected GetGameCommentListData parseResp(GetGameCommentListResp data) {
		GetGameCommentListData commentData = new GetGameCommentListData();

		ArrayList<GameComment> gameCommentList = data.getGameCommentList();

        if (gameCommentList != null) {
            for (GameComment com1 : gameCommentList) {
				commentData.gameCommentList.add(new GameCommentBean(com1));
            }
        }
        // Any nonzero value marks the last page, and every response overwrites the flag.
        isLast = NumberUtils.getShortrValue(data.getIsLast()) != 0;
		 // Replaced by each response, so it reflects only the most recent page.
		 pageItemCountNick = data.getPageItemCountNick();

		return commentData;
    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/getgamecommentlist";
    }

}
