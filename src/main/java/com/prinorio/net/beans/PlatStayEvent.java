/*
 * Holds one platform stay event: a user code plus three Long times, each bound to a TLVAttribute
 * tag. Unlike most beans in this package it does not implement Serializable. staytime is stored as
 * given and is never computed from platintime and platouttime, so a caller has to set all three
 * consistently.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class PlatStayEvent {
	
	@TLVAttribute(charset="UTF-8", tag = 10011000)
	private String usercode;
	
	@TLVAttribute(tag = 10019007)
	private Long staytime;
	
	@TLVAttribute(tag = 10019008)
	private Long platintime;
	
	@TLVAttribute(tag = 10019009)
	private Long platouttime;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public Long getStaytime() {
		return staytime;
	}

	public void setStaytime(Long staytime) {
		this.staytime = staytime;
	}

	public Long getPlatintime() {
		return platintime;
	}

	public void setPlatintime(Long platintime) {
		this.platintime = platintime;
	}

	public Long getPlatouttime() {
		return platouttime;
	}

	public void setPlatouttime(Long platouttime) {
		this.platouttime = platouttime;
	}
}
