/*
 * Response carrying a list of PayRecord entries under tag 10029006, the same tag GetPayAccountResp
 * uses for its single account, alongside the BaseResp fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.PayRecord;

import java.util.ArrayList;

public class GetPayRecordResp extends BaseResp {
	
	/**
     * 充值兑换记录
     * payRecord
     */	
	@TLVAttribute(tag=10029006)
	private ArrayList<PayRecord> payRecord;

	public ArrayList<PayRecord>  getPayRecord() {
		return payRecord;
	}

	public void setPayRecord(ArrayList<PayRecord> payRecord) {
		this.payRecord = payRecord;
	}
	
}
