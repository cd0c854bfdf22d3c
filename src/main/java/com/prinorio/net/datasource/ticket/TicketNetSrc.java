/*
 * Loads the user's game tickets page by page. request resets the stored page and fetches the first
 * page, requestMore keeps it and fetches the next, and hasMoreNext asks the stored page whether
 * another exists. getRequest turns the stored page into its network form and adds one to the
 * index, and parseResp replaces the stored page with the one from each reply, so every call moves
 * one page forward.
 */
package com.prinorio.net.datasource.ticket;

import com.prinorio.beans.PageBean;
import com.prinorio.beans.TicketNumberData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetMyGameTicketReq;
import com.prinorio.net.beans.resp.GetMyGameTicketResp;

/**
 * 我的游戏券
 */
public class TicketNetSrc extends
		AbstractNetSource<TicketNumberData, GetMyGameTicketReq, GetMyGameTicketResp> {
	private static final String TAG = "TicketNetSrc";
	private PageBean mPageBean = new PageBean();
	/**
	 * Fixed game code sent with every query.
	 */
	private final String GAME_CODE = "system";
	private Byte ticketreqtype;// 查询类型
	/**
	 * Fixed request type sent unchanged with every query.
	 */
	private Byte reqType = Byte.valueOf((byte) 2);// 请求类型

	// 初始请求
	public void request(Byte ticketreqtype) {
		mPageBean.reset();
		this.ticketreqtype = ticketreqtype;
		doRequest();
	}

	// further请求
	public void requestMore(Byte ticketreqtype) {
		this.ticketreqtype = ticketreqtype;
		doRequest();
	}

	// 是否可further请求
	public boolean hasMoreNext() {
		return mPageBean.hasNext();
	}

	@Override
	protected GetMyGameTicketReq getRequest() {
		GetMyGameTicketReq gameTicketsReq = new GetMyGameTicketReq();
		gameTicketsReq.setGameCode(GAME_CODE);
		gameTicketsReq.setTicketReqType(ticketreqtype);
		gameTicketsReq.setReqType(reqType);

		Page netPage = PageBean.convertToNetPage(mPageBean);
		// Requests the page after the stored one: a stored index of 3 asks for page 4.
		int pageIndex = netPage.getPageIndex() + 1;
		netPage.setPageIndex(pageIndex);

		gameTicketsReq.setPage(netPage);
		return gameTicketsReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetMyGameTicketResp.class;
	}

	@Override
	protected TicketNumberData parseResp(GetMyGameTicketResp resp) {
		TicketNumberData data = new TicketNumberData();
		// A null reply yields empty data and leaves the stored page untouched, so the next
		// requestMore asks for the same page again.
		if (resp != null) {
			// 数据解析
			mPageBean.setPage(resp.getPage());

			// 数据转换
			data.gameTicketNumberList = resp.getGameTicketNumberList();
			data.reponseCode = resp.getResponseCode();
			data.responseMsg = resp.getResponseMsg();
			// The total comes from the page's item count, not the size of the list in this reply.
			data.totalNumber = resp.getPage().getPageItemCount();
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/getmygameticket";
	}
}
