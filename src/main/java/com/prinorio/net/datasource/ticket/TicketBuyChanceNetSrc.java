/*
 * Buys a game ticket. Request stores the ticket and game codes and starts the exchange, in which
 * getRequest copies them into the request. The reply carries only a response code and message,
 * which parseResp passes on in a plain AbstractNetData.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.BuyGameTicketReq;
import com.prinorio.net.beans.resp.BuyGameTicketResp;

/**
 * 购买游戏券
 */
public class TicketBuyChanceNetSrc extends
		AbstractNetSource<AbstractNetData, BuyGameTicketReq, BuyGameTicketResp> {
	private static final String TAG = "TicketBuyChanceNetSrc";
	private String ticketCode;
	private String gameCode;

	@Override
	protected BuyGameTicketReq getRequest() {
		BuyGameTicketReq buyGameTicketReq = new BuyGameTicketReq();
		buyGameTicketReq.setGameCode(this.gameCode);
		buyGameTicketReq.setTicketCode(this.ticketCode);

		return buyGameTicketReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BuyGameTicketResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BuyGameTicketResp resp) {
		// Only the code and message are copied; the reply has no other content read here.
		AbstractNetData data = new AbstractNetData();
		data.reponseCode = resp.getResponseCode();
		data.responseMsg = resp.getResponseMsg();
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/buygameticket";
	}

	/**
	 * The codes go into fields before doRequest because getRequest reads them from there; null
	 * values are sent as they are.
	 */
	public void Request(String ticketCode, String gameCode) {
		this.ticketCode = ticketCode;
		this.gameCode = gameCode;
		doRequest();
	}
}
