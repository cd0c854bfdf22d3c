/*
 * Describes one traffic activity (code, title, image, description and type), each bound to a
 * TLVAttribute tag, with getters and setters that store values unchanged. trafficType is a boxed
 * Byte, so an entry without a type returns null rather than 0 and must be checked before unboxing.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class TrafficActivity implements Serializable {

	private static final long serialVersionUID = 44071660530872227L;

	/**
	 * trafficCode is the only field here whose annotation names no charset.
	 */
	@TLVAttribute(tag = 20013000)
	private String trafficCode;

	@TLVAttribute(tag = 20013001, charset = "UTF-8")
	private String trafficTitle;

	@TLVAttribute(tag = 20013002, charset = "UTF-8")
	private String trafficImg;

	@TLVAttribute(tag = 20013003, charset = "UTF-8")
	private String trafficDesc;

	@TLVAttribute(tag = 20013004, charset = "UTF-8")
	private Byte trafficType;

	public String getTrafficCode() {
		return trafficCode;
	}

	public void setTrafficCode(String trafficCode) {
		this.trafficCode = trafficCode;
	}

	public String getTrafficTitle() {
		return trafficTitle;
	}

	public void setTrafficTitle(String trafficTitle) {
		this.trafficTitle = trafficTitle;
	}

	public String getTrafficImg() {
		return trafficImg;
	}

	public void setTrafficImg(String trafficImg) {
		this.trafficImg = trafficImg;
	}

	public String getTrafficDesc() {
		return trafficDesc;
	}

	public void setTrafficDesc(String trafficDesc) {
		this.trafficDesc = trafficDesc;
	}

	public Byte getTrafficType() {
		return trafficType;
	}

	public void setTrafficType(Byte trafficType) {
		this.trafficType = trafficType;
	}
}
