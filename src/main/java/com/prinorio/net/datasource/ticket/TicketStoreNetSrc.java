/*
 * Loads the ticket store listing page by page, either for one game code or for all tickets under a
 * fixed code. request and storeRequest set the code and reset paging. requestMore keeps both, so
 * it continues whichever listing was started last. getRequest asks for the page after the stored
 * one, and parseResp stores the reply's page and copies the code, message and ticket lists.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.PageBean;
import com.prinorio.beans.TicketStoreData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameTicketSaleReq;
import com.prinorio.net.beans.resp.GetGameTicketSaleResp;

/**
 * 券商城
 */
public class TicketStoreNetSrc extends
		AbstractNetSource<TicketStoreData, GetGameTicketSaleReq, GetGameTicketSaleResp> {
	/**
	 * Game code that selects the whole store rather than a single game.
	 */
	private final String ALL_TICKET_CODE = "system";
	private String gameCode;
	private PageBean pageBean = new PageBean();

	// 初始请求
	public void request(String gamecode) {
		gameCode = gamecode;
		pageBean.reset();
		doRequest();
	}

	// 券商城
	public void storeRequest() {
		// Like request, this resets the page, so it starts from the first page.
		gameCode = ALL_TICKET_CODE;
		pageBean.reset();
		doRequest();
	}

	// further请求
	public void requestMore() {
		// Called before request or storeRequest, this sends a null game code.
		doRequest();
	}

	// 是否可further请求
	public boolean hasMoreNext() {
		return pageBean.hasNext();
	}

	@Override
	protected GetGameTicketSaleReq getRequest() {
		GetGameTicketSaleReq getGameTicketSaleReq = new GetGameTicketSaleReq();
		getGameTicketSaleReq.setGameCode(gameCode);
		Page netPage = PageBean.convertToNetPage(pageBean);
		// Stored index 0 after a reset asks for page 1; each reply then moves the stored index
		// forward.
		int pageIndex = netPage.getPageIndex() + 1;
		netPage.setPageIndex(pageIndex);
		getGameTicketSaleReq.setPage(netPage);
		return getGameTicketSaleReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameTicketSaleResp.class;
	}

	@Override
	protected TicketStoreData parseResp(GetGameTicketSaleResp resp) {
		TicketStoreData data = new TicketStoreData();
		if (resp != null) {
			// 数据解析
			pageBean.setPage(resp.getPage());

			// 数据转换
			data.reponseCode = resp.getResponseCode();
			data.responseMsg = resp.getResponseMsg();

			// Null lists in the reply leave the new data object's own defaults in place.
			if (resp.getGameTicketList() != null) {
				data.GameTicket = resp.getGameTicketList();
			}

			if (resp.getGameTicketItemList() != null) {
				data.StoreTicketList = resp.getGameTicketItemList();
			}
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/getgameticketsale";
	}

}
