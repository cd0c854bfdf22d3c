/*
 * Records one user event (event code, optional error code and text, user and time) as boxed fields
 * bound to TLVAttribute tags, so anything not set stays null. It uses the same usercode tag as the
 * other event beans and the same eventTime tag as PageEvent, so both event kinds carry their time
 * under one attribute.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class UserEvent implements Serializable{

	private static final long serialVersionUID = 1L;
	@TLVAttribute(charset="utf-8", tag = 10011000)
	private String usercode;
	@TLVAttribute(tag = 10019001)
	private Short eventCode;
	/**
	 * eventErrorCode and eventErrorInfo are independent; nothing requires one to be set when the
	 * other is.
	 */
	@TLVAttribute(tag = 10019005)
	private Integer eventErrorCode;
	@TLVAttribute(charset="utf-8", tag = 10019006)
	private String eventErrorInfo;
	/** 事件发生时间 */
	@TLVAttribute(tag = 10019002)
    private Long eventTime;
	
	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public Short getEventCode() {
		return eventCode;
	}


	public void setEventCode(Short eventCode) {
		this.eventCode = eventCode;
	}


	public Integer getEventErrorCode() {
		return eventErrorCode;
	}


	public void setEventErrorCode(Integer eventErrorCode) {
		this.eventErrorCode = eventErrorCode;
	}


	public String getEventErrorInfo() {
		return eventErrorInfo;
	}


	public void setEventErrorInfo(String eventErrorInfo) {
		this.eventErrorInfo = eventErrorInfo;
	}


	public Long getEventTime() {
		return eventTime;
	}


	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}
	

}
