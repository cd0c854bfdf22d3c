/*
 * Network source for recharge-record history. requestChargeHistoryData sets requestState to 1 and
 * calls the inherited doRequest, but returns false without sending if the state is already 1.
 * getRequest asks with start and end time both 0, getRespClass names GetRechargeRecordResp, and
 * parseResp maps the response onto this instance's RecordsDataBean.
 */
package com.prinorio.net.datasource.chargehistory;

import com.prinorio.beans.RecordsDataBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.RechargeRecord;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetRechargeRecordReq;
import com.prinorio.net.beans.req.GetRechargeRecordResp;

import java.util.ArrayList;

public class RechargeHistoryNetSource extends AbstractNetSource<RecordsDataBean,
		GetRechargeRecordReq, GetRechargeRecordResp> {
	protected static final String TAG = "RechargeHistoryDataMgr";
	private RecordsDataBean rechargeRecord = new RecordsDataBean();
	private int requestState = 0;
	private int pageIndex;

	public RechargeHistoryNetSource(int mPageIndex) {
		pageIndex = mPageIndex;
	}

	public ArrayList<String> getRechargeHistory() {
		return rechargeRecord.getHistoryRecord();
	}

	public boolean requestChargeHistoryData() {
		boolean flag = true;
		if (1 == requestState) {
			return false;
		} else {
			requestState = 1;
			doRequest();
		}
		return flag;
	}

	@Override
	protected GetRechargeRecordReq getRequest() {
		GetRechargeRecordReq req = new GetRechargeRecordReq();
		req.setStartTime(0L);
		req.setEndTime(0L);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetRechargeRecordResp.class;
	}

	@Override
	public String getUrl() {
		return "http://pas.gameportal.example/getRechargeRecord";
	}

	@Override
	protected RecordsDataBean parseResp(GetRechargeRecordResp resp) {
		RecordsDataBean records = null;
		if (resp != null) {
			// This local list has the same name as the field, so this.rechargeRecord below is
			// needed to return the bean rather than the list.
			ArrayList<RechargeRecord> rechargeRecord = resp.getRechargeRecord();
			if (rechargeRecord != null) {
				records = this.rechargeRecord;
			}
		}
		return records;
	}
}
