/*
 * Network source for payment-record history. requestPayHistoryData sends at most one request per
 * instance via the inherited doRequest. getRequest builds a request with start and end time both
 * 0, and getRespClass names GetPayRecordResp as the response type.
 */
package com.prinorio.net.datasource.chargehistory;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.PayRecord;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetPayRecordReq;
import com.prinorio.net.beans.req.GetPayRecordResp;

import java.util.ArrayList;

public class PayHistoryNetSource extends AbstractNetSource<RecordsDataBean,
		GetPayRecordReq, GetPayRecordResp> {
	protected static final String TAG = "PayHistoryDataMgr";
	private RecordsDataBean payHistoryRecord = new RecordsDataBean();
	private int requestState;
	private int pageIndex;

	public PayHistoryNetSource(int mPageIndex) {
		pageIndex = mPageIndex;
	}

	public ArrayList<String> getPayHistory() {
		return payHistoryRecord.getHistoryRecord();
	}

	public boolean requestPayHistoryData() {
		boolean flag = true;
		// 1 marks a request already started; the field starts at Java's default of 0.
		if (1 == requestState) {
			return false;
		}
		requestState = 1;
		doRequest();
		return flag;
	}

	@Override
	protected GetPayRecordReq getRequest() {
		GetPayRecordReq req = new GetPayRecordReq();
		req.setStartTime(0L);
		req.setEndTime(0L);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetPayRecordResp.class;
	}

	@Override
	public String getUrl() {
		return "http://pas.gameportal.example/getPayRecord";
	}

	@Override
	protected RecordsDataBean parseResp(GetPayRecordResp resp) {
		// Returns payHistoryRecord, which getPayHistory also reads, only when the response and its
		// payRecord list are both non-null; otherwise null.
		RecordsDataBean records = null;
		if (resp != null) {
			ArrayList<PayRecord> payRecord = resp.getPayRecord();
			if (payRecord != null) {
				records = this.payHistoryRecord;
			}
		}
		return records;
	}
}
