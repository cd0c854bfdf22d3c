/*
 * Wraps the ticket store source with a plain listener. storeRequest fetches the store listing,
 * singlGameRequest fetches it for one game code, and hasMore together with requestMore pages
 * through further results. handleMessage ignores every message, so nothing is kept here.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.datasource.ticket.TicketStoreNetSrc;

/**
 * 获取抢票商店信息
 */

public class TicketStoreMgr extends AbstractDataManager {

    private TicketStoreNetSrc ticketStoreNetSrc;

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }

    public TicketStoreMgr(DataManagerCallBack callback) {
        super(callback);
        if (ticketStoreNetSrc == null) {
            ticketStoreNetSrc = new TicketStoreNetSrc();
            AbstractDataManager.DataManagerListener<TicketStoreData> listener = new
                    AbstractDataManager
                            .DataManagerListener<TicketStoreData>();
            ticketStoreNetSrc.setListener(listener);
        }
    }

    public boolean hasMore() {
        return ticketStoreNetSrc.hasMoreNext();
    }

    public void requestMore() {
        ticketStoreNetSrc.requestMore();
    }

    public void storeRequest() {
        ticketStoreNetSrc.storeRequest();
    }

    public void singlGameRequest(String gamecode) {
        ticketStoreNetSrc.request(gamecode);
    }
}
