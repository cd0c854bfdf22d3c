/*
 * Response carrying a list of ReportReason entries under tag 10120020 over BaseResp; getReasonList
 * returns the held ArrayList, which is null when never set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ReportReason;

import java.util.ArrayList;

public class GetReportResp extends BaseResp {

  /**
     * 举报原因列表
     * reasonList
     */	
	@TLVAttribute(tag=10120020)
	private ArrayList<ReportReason> reasonList;

	 

	public ArrayList<ReportReason> getReasonList() {
		return reasonList;
	}

	public void setReasonList(ArrayList<ReportReason> reasonList) {
		this.reasonList = reasonList;
	}

	
}
