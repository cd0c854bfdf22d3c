/*
 * Pages through tickets of the unusable kind. request loads the first results and requestMore
 * loads the next, both with the same type code, while hasMore reports whether more remain.
 * handleMessage ignores every message.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.TicketNumberData;
import com.prinorio.net.datasource.ticket.TicketNetSrc;

public class TicketUnusableMgr extends AbstractDataManager {

    /**
     * Sent with both request and requestMore so that follow-up pages stay in the same ticket list;
     * TicketUsableMgr differs only by sending 1.
     */
    private static final Byte   REQTYPE_UNUSABLE_CODE = 2;
    private TicketNetSrc ticketNetSrc;

    public TicketUnusableMgr(DataManagerCallBack callback) {
        super(callback);
        if (ticketNetSrc == null) {
            ticketNetSrc = new TicketNetSrc();
            AbstractDataManager.DataManagerListener<TicketNumberData> listener = new
                    AbstractDataManager
                            .DataManagerListener<TicketNumberData>();
            ticketNetSrc.setListener(listener);
        }
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }

    public boolean hasMore() {
        return ticketNetSrc.hasMoreNext();
    }

    public void request() {
        ticketNetSrc.request(REQTYPE_UNUSABLE_CODE);
    }

    public void requestMore() {
        ticketNetSrc.requestMore(REQTYPE_UNUSABLE_CODE);
    }
}
