/*
 * Pages through tickets of the usable kind in the same way as TicketUnusableMgr: request and
 * requestMore share one type code, and hasMore reports whether more remain. handleMessage ignores
 * every message.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.TicketNumberData;
import com.prinorio.net.datasource.ticket.TicketNetSrc;

public class TicketUsableMgr extends AbstractDataManager {

    /**
     * The same code goes with first and follow-up requests, so paging never mixes in the other
     * ticket list, which uses 2.
     */
    private static final Byte   REQTYPE_USABLE_CODE = 1;
    private TicketNetSrc ticketNetSrc;

    public TicketUsableMgr(DataManagerCallBack callback) {
        super(callback);
        if (ticketNetSrc == null) {
            ticketNetSrc = new TicketNetSrc();
            AbstractDataManager.DataManagerListener<TicketNumberData> listener = new AbstractDataManager
                    .DataManagerListener<TicketNumberData>() {
            };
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
        ticketNetSrc.request(REQTYPE_USABLE_CODE);
    }

    public void requestMore() {
        ticketNetSrc.requestMore(REQTYPE_USABLE_CODE);
    }
}
