/*
 * Pairs a report reason id with a free-text message, each bound to a TLVAttribute tag; reasonId is
 * a primitive int, so an unset reason reads as 0.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class ReportSubmit implements Serializable {

	private static final long serialVersionUID = 7710373224889104120L;

	@TLVAttribute(tag = 20111101)
	private int reasonId;

	@TLVAttribute(tag = 20111102)
	private String reportMsg;

	public int getReasonId() {
		return reasonId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public String getReportMsg() {
		return reportMsg;
	}

	public void setReportMsg(String reportMsg) {
		this.reportMsg = reportMsg;
	}
}
