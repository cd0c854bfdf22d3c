/*
 * Response with one page of GameComment beans plus paging data: an item count, a last-page marker
 * and a UTF-8 nickname field, each under its own tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameComment;

import java.util.ArrayList;

public class GetGameCommentListResp  extends BaseResp{
    
    
    /**
     * Boxed Integer, like isLast as a boxed Short, so both stay null rather than 0 when unset.
     */
    @TLVAttribute(tag = 1013)
    private Integer pageItemCount;
    
    @TLVAttribute(tag = 1016)
    private Short isLast;
    
    /**
     * The setter stores the given list reference without copying it.
     */
    @TLVAttribute(tag = 10020010)
    private ArrayList<GameComment> gameCommentList;

    public ArrayList<GameComment> getGameCommentList() {
        return gameCommentList;
    }

    public void setGameCommentList(ArrayList<GameComment> gameCommentList) {
        this.gameCommentList = gameCommentList;
    }

    public Short getIsLast() {
        return isLast;
    }

    public void setIsLast(Short isLast) {
        this.isLast = isLast;
    }

    public Integer getPageItemCount() {
        return pageItemCount;
    }

    public void setPageItemCount(Integer pageItemCount) {
        this.pageItemCount = pageItemCount;
    }

   
    @TLVAttribute(tag = 1026,charset = "UTF-8")
    private String pageItemCountNick;

    public String getPageItemCountNick() {
  return pageItemCountNick;
 }

 public void setPageItemCountNick(String pageItemCountNick) {
  this.pageItemCountNick = pageItemCountNick;
 }
    
    
}
