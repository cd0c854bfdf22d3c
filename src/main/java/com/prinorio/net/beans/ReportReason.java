package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * One reason a user can pick when reporting a game.
 */
public class ReportReason implements Serializable {

	private static final long serialVersionUID = 4310037164539822065L;

	// 与ReportSubmit同一tag
	@TLVAttribute(tag = 20111101)
	private int reasonId;

	@TLVAttribute(tag = 20111103, charset = "UTF-8")
	private String reasonName;

	@TLVAttribute(tag = 20111104)
	private short reasonType;

	@TLVAttribute(tag = 20111105, charset = "UTF-8")
	private String reasonDescription;

	// 排序号
	@TLVAttribute(tag = 20111106)
	private short reasonOrdernum;

	public int getReasonId() {
		return reasonId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}

	public short getReasonType() {
		return reasonType;
	}

	public void setReasonType(short reasonType) {
		this.reasonType = reasonType;
	}

	public String getReasonDescription() {
		return reasonDescription;
	}

	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}

	public short getReasonOrdernum() {
		return reasonOrdernum;
	}

	public void setReasonOrdernum(short reasonOrdernum) {
		this.reasonOrdernum = reasonOrdernum;
	}
}
