package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Tooltip;

/**
 * 商城活动：图片及跳转地址
 */
public class ToolTipBean extends AbstractNetData {
	// 活动id
	private String id;
	// 活动图片
	private String adImgUrl;
	// 跳转地址
	private String adUri;

	public ToolTipBean(Tooltip tooltip) {
		this.id = tooltip.getId();
		this.adImgUrl = tooltip.getAdImgUrl();
		this.adUri = tooltip.getAdUri();
	}

	public String getId() {
		return id;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public String getAdUri() {
		return adUri;
	}
}
