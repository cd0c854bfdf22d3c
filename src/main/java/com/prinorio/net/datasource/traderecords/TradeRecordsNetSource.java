/*
 * Fetches trade records in batches and moves a cursor forward through the history. parseResp
 * converts each record, adds one to lastItemId per record and sets lastEndtime to the last
 * record's order date. The next request sends these as its last-item id and end time, with the
 * start time kept at zero. getRecords sends a request only while the last reply's isLast value is
 * zero.
 */
package com.prinorio.net.datasource.traderecords;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetTradeRecordReq;
import com.prinorio.net.beans.req.GetTradeRecordResp;

import java.util.ArrayList;

public class TradeRecordsNetSource extends
		AbstractNetSource<TradeRecordsBean, GetTradeRecordReq, GetTradeRecordResp> {

	/**
	 * Counts the records received so far rather than holding a record id: two batches of 10 leave
	 * it at 20.
	 */
	private int lastItemId;
	private short isLastId;
	private long lastEndtime;

	public TradeRecordsNetSource(
			NetSourceListener<TradeRecordsBean> netSourceListener) {
		setListener(netSourceListener);
	}

	@Override
	protected GetTradeRecordReq getRequest() {
		GetTradeRecordReq tradeRecordReq = new GetTradeRecordReq();
		tradeRecordReq.setLastItemId(lastItemId);
		tradeRecordReq.setStartTime(0L);
		tradeRecordReq.setEndTime(lastEndtime);
		tradeRecordReq.setProtocolVer(1);
		return tradeRecordReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTradeRecordResp.class;
	}

	@Override
	protected TradeRecordsBean parseResp(GetTradeRecordResp resp) {
		// A null reply returns null and leaves the cursor and last flag unchanged.
		if(resp == null) return null;
		TradeRecordsBean uo = new TradeRecordsBean();
		ArrayList<TradeRecord> tradeRecordLists = resp.getTradeRecord();
		if (tradeRecordLists != null) {
			for (TradeRecord item : tradeRecordLists) {
				uo.convertNetBeanToClientBean(item);
				lastItemId++;
				// Overwritten on every record, so only the final record's order date is kept for
				// the next request.
				lastEndtime = item.getOrderDate();
			}
		}
		isLastId = resp.getIsLast();
		return uo;
	}

	@Override
	public String getUrl() {
		return "http://pas.service.example/getTradeRecord";
	}

	/**
	 * isLastId starts at zero, so the first call always requests. Once a reply sets it to a
	 * non-zero value, every later call returns false, since nothing in this class sets it back.
	 */
	public boolean getRecords() {
		if (isLastId == 0) {
			doRequest();
			return true;
		}
		return false;
	}

}
