/*
 * Response carrying a list of RechargeRecord entries under tag 10029008 on top of BaseResp; the
 * getter returns the held ArrayList, which is null until the setter runs.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.RechargeRecord;

import java.util.ArrayList;

public class GetRechargeRecordResp extends BaseResp {
	
	/**
     * 充值兑换记录
     * rechargeRecord
     */	
	@TLVAttribute(tag=10029008)
	private ArrayList<RechargeRecord> rechargeRecord;

	public ArrayList<RechargeRecord> getRechargeRecord() {
		return rechargeRecord;
	}

	public void setRechargeRecord(ArrayList<RechargeRecord> rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}
	
}
