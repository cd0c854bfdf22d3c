/*
 * Network source for exchange-record history. requestPMoneyHistoryData starts a request through
 * the inherited doRequest, and getRequest supplies one with start and end time both 0. parseResp
 * returns this instance's own RecordsDataBean, the same object getPMoneyHistory reads from, when
 * the response has a non-null record list, and null otherwise.
 */
package com.prinorio.net.datasource.chargehistory;

import android.content.Context;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ExchangeRecord;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetExchangeRecordReq;
import com.prinorio.net.beans.req.GetExchangeRecordResp;

import java.util.ArrayList;

public class PMoneyHistoryNetSource extends AbstractNetSource<RecordsDataBean,
		GetExchangeRecordReq, GetExchangeRecordResp> {
	protected static final String TAG = "PMoneyHistoryDataMgr";
	private RecordsDataBean PMoneyRecord = new RecordsDataBean();
	private int requestState;
	private Context context;
	private int pageIndex;

	public PMoneyHistoryNetSource(int mPageIndex) {
		pageIndex = mPageIndex;
	}

	public ArrayList<String> getPMoneyHistory() {
		return PMoneyRecord.getHistoryRecord();
	}

	public boolean requestPMoneyHistoryData() {
		boolean flag = true;
		// requestState becomes 1 before doRequest and nothing shown here clears it. A second call
		// on the same instance therefore returns false without sending.
		if (1 == requestState) {
			return false;
		}
		requestState = 1;
		doRequest();
		return flag;
	}

	@Override
	protected GetExchangeRecordReq getRequest() {
		GetExchangeRecordReq req = new GetExchangeRecordReq();
		req.setStartTime(0L);
		req.setEndTime(0L);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetExchangeRecordResp.class;
	}

	@Override
	public String getUrl() {
		return "http://pas.gameportal.example/getExchangeRecord";
	}

	@Override
	protected RecordsDataBean parseResp(GetExchangeRecordResp resp) {
		RecordsDataBean records = null;
		if (resp != null) {
			ArrayList<ExchangeRecord> exchangeRecords = resp.getExchangeRecord();
			if (exchangeRecords != null) {
				records = this.PMoneyRecord;
			}
		}
		return records;
	}
}
