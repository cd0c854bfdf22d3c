/*
 * Before a ticket purchase, sends the ticket and game codes to the server. It only wires a plain
 * listener to the source and forwards the request, and handleMessage ignores all messages.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.datasource.ticket.TicketBuyChanceNetSrc;

/**
 * 抢票购买前判断是否需要验证文件信息
 */

public class TicketBuyChanceMgr extends AbstractDataManager {

    private TicketBuyChanceNetSrc chanceNetSrc;

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }

    public TicketBuyChanceMgr(DataManagerCallBack callback) {
        super(callback);
        if (chanceNetSrc == null) {
            chanceNetSrc = new TicketBuyChanceNetSrc();
            AbstractDataManager.DataManagerListener<AbstractNetData> listener = new
                    AbstractDataManager
                            .DataManagerListener<AbstractNetData>();
            chanceNetSrc.setListener(listener);
        }
    }

    /**
     * Both codes are passed unchanged to the source, which sends the request.
     */
    public void Request(String ticketCode, String gameCode) {
        chanceNetSrc.Request(ticketCode, gameCode);
    }
}
