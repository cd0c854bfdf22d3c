/*
 * Uploads buffered statistics events: callers hand over game, page and user event lists through
 * the setters, then getRequest packs them with the user code, a random identifier and the upload
 * time. The setters must run before the request is built, because getRequest reads the fields at
 * that moment; a list that was never set is sent as null.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.UploadEventLogReq;
import com.prinorio.net.beans.req.UploadEventLogResp;

import java.util.ArrayList;
import java.util.UUID;

public class StatisticsNetSource extends
        AbstractNetSource<StatisticsData, UploadEventLogReq, UploadEventLogResp> {

    private ArrayList<GameEvent> gameEvents = null;
    private ArrayList<PageEvent> pageEvents = null;
    private ArrayList<UserEvent> userEvents = null;

    public void setGameEventList(ArrayList<GameEvent> gameEvents) {
        this.gameEvents = gameEvents;
    }

    public void setPageEventList(ArrayList<PageEvent> pageEvents) {
        this.pageEvents = pageEvents;
    }

    public void setUserEventList(ArrayList<UserEvent> userEvents) {
        this.userEvents = userEvents;
    }

    @Override
    protected UploadEventLogReq getRequest() {
        UploadEventLogReq req = new UploadEventLogReq();
        req.setUsercode(BaseApplication.getUserCode());
        // A fresh UUID per request, so two uploads of the same lists still carry distinct
        // identifiers.
        req.setIdentification(UUID.randomUUID());
        req.setGameEventList(gameEvents);
        req.setPageEventList(pageEvents);
        req.setUserEventList(userEvents);
        req.setLogUploadTime(System.currentTimeMillis());
        return req;
    }

    @Override
    protected StatisticsData parseResp(UploadEventLogResp data) {
        StatisticsData statis = null;
        // Any non-null response maps to an empty StatisticsData; the response's content is not
        // read, so the result only separates success from null.
        if (data != null) {
        	statis = new StatisticsData();
        }
        return statis;
    }

    @Override
    public String getUrl() {
        return "http://dts.gamehub.example/uploadeventlog";
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return UploadEventLogResp.class;
    }

}
