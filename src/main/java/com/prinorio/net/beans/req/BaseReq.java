package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.TLVSignal;
import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.pelterel.foundation.util.AbstractIdentifyable;
import com.prinorio.net.beans.UserAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有请求的公共字段，发送前由AbstractNetSource按当前用户和客户端信息填写
 */
public class BaseReq extends AbstractIdentifyable implements TLVSignal {

	/**
	 * 用户可能需要的信息
	 */
	@TLVAttribute(tag = 10020001)
	private UserAgent userAgent;

	/**
	 * 用户编码
	 */
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;

	/**
	 * sessionid
	 */
	@TLVAttribute(tag = 1005)
	private String sessionid;

	private short sourceId;

	private Map<String, Object> properties = new HashMap<String, Object>();

	public UserAgent getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public short getSourceId() {
		return sourceId;
	}

	public void setSourceId(short sourceId) {
		this.sourceId = sourceId;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}
