/*
 * Request bean that batches client event logs for upload: an upload time plus four separate lists,
 * one per event type (page, game, user and platform stay). Each list has its own wire tag, and any
 * list that is never set stays null. The setters keep the list object passed in, not a copy.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.PlatStayEvent;
import com.prinorio.net.beans.UserEvent;

import java.util.ArrayList;

public class UploadEventLogReq extends BaseReq {

    /**
     * Boxed Long, so it stays null until set; the bean never fills it in itself.
     */
    @TLVAttribute(tag = 10019004)
    private Long logUploadTime;// 上传LOG的时间

    @TLVAttribute(tag = 10029000)
    private ArrayList<PageEvent> pageEventList;

    @TLVAttribute(tag = 10029001)
    private ArrayList<GameEvent> gameEventList;

    @TLVAttribute(tag = 10029002)
    private ArrayList<UserEvent> userEventList;

    /**
     * Tag 10029009 stands apart from the run 10029000 to 10029002 used by the other three lists.
     * Changing any tag changes which wire field the list is bound to.
     */
    @TLVAttribute(tag = 10029009)
    private ArrayList<PlatStayEvent> platStayEventList;

    public Long getLogUploadTime() {
        return logUploadTime;
    }

    public void setLogUploadTime(Long logUploadTime) {
        this.logUploadTime = logUploadTime;
    }

    public ArrayList<PageEvent> getPageEventList() {
        return pageEventList;
    }

    public void setPageEventList(ArrayList<PageEvent> pageEventList) {
        this.pageEventList = pageEventList;
    }

    public ArrayList<GameEvent> getGameEventList() {
        return gameEventList;
    }

    public void setGameEventList(ArrayList<GameEvent> gameEventList) {
        this.gameEventList = gameEventList;
    }

    public ArrayList<UserEvent> getUserEventList() {
        return userEventList;
    }

    public void setUserEventList(ArrayList<UserEvent> userEventList) {
        this.userEventList = userEventList;
    }

    public ArrayList<PlatStayEvent> getPlatStayEventList() {
        return platStayEventList;
    }

    public void setPlatStayEventList(ArrayList<PlatStayEvent> platStayEventList) {
        this.platStayEventList = platStayEventList;
    }

}
