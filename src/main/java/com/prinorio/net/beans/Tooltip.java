package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * The store activity advertised on the main screen: its image and where it leads.
 */
public class Tooltip implements Serializable {

	private static final long serialVersionUID = 7853667491053889639L;

	// 活动id
	@TLVAttribute(tag = 1030, charset = "UTF-8")
	private String id;

	// 活动图片
	@TLVAttribute(tag = 1031, charset = "UTF-8")
	private String adImgUrl;

	// 跳转地址，与Switch.linkUri同一tag
	@TLVAttribute(tag = 1032, charset = "UTF-8")
	private String adUri;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public String getAdUri() {
		return adUri;
	}

	public void setAdUri(String adUri) {
		this.adUri = adUri;
	}
}
