/*
 * Carries one switch entry: its code, a status byte, a scan interval and a link URI, all bound to
 * TLVAttribute tags. switchCode and timeInterval are boxed and stay null when absent, while
 * switchStatus is a primitive byte that defaults to 0, so an absent status reads the same as a
 * status of 0.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 开关信息
 */
public class Switch implements Serializable {

	private static final long serialVersionUID = -734762357324878191L;

	// 开关码
	@TLVAttribute(tag=10012102)
	private Integer switchCode;
	
	// 开关状态
	@TLVAttribute(tag=10012103)
	private byte switchStatus;
	
	// 信息扫描间隔
	@TLVAttribute(tag = 10012104)
	private Long timeInterval;

	@TLVAttribute(tag = 1032, charset = "utf-8")
	private String linkUri;

	public String getLinkUri() {
		return linkUri;
	}

	public void setLinkUri(String linkUri) {
		this.linkUri = linkUri;
	}

	public Integer getSwitchCode() {
		return switchCode;
	}

	public void setSwitchCode(Integer switchCode) {
		this.switchCode = switchCode;
	}

	public byte getSwitchStatus() {
		return switchStatus;
	}

	public void setSwitchStatus(byte switchStatus) {
		this.switchStatus = switchStatus;
	}

	public Long getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(Long timeInterval) {
		this.timeInterval = timeInterval;
	}

}
