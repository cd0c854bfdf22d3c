/*
 * Describes one page event (page code, click position, time, user and the distributed item) as a
 * bean whose fields map to TLVAttribute tags. Every field is a boxed type, so anything not
 * supplied stays null, and callers unboxing getPageCode or getEventTime into primitives must check
 * for null first. It shares the usercode tag with the other event beans and the eventTime tag with
 * UserEvent.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class PageEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * clickPosition is a Short, so positions above 32767 cannot be stored.
	 */
	@TLVAttribute(tag = 10019003)
	private Short clickPosition;
	/** 页面事件发生时间 */
	@TLVAttribute(tag = 10019002)
	private Long eventTime;
	/** 页面码 */
	@TLVAttribute(tag = 10019000)
	private Integer pageCode;
	/** 用户编码 */
	@TLVAttribute(tag = 10011000, charset = "utf-8")
	private String usercode;
	/** 分发内容类型 */
	@TLVAttribute(tag = 10012005)
	private Byte itemType;
	/** 分发内容码 */
	@TLVAttribute(tag = 10012006, charset = "UTF-8")
	private String itemCode;

	public Integer getPageCode() {
		return pageCode;
	}

	public void setPageCode(Integer pageCode) {
		this.pageCode = pageCode;
	}

	public Long getEventTime() {
		return eventTime;
	}

	public void setEventTime(Long eventTime) {
		this.eventTime = eventTime;
	}

	public Short getClickPosition() {
		return clickPosition;
	}

	public void setClickPosition(Short clickPosition) {
		this.clickPosition = clickPosition;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public Byte getItemType() {
		return itemType;
	}

	public void setItemType(Byte itemType) {
		this.itemType = itemType;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

}
