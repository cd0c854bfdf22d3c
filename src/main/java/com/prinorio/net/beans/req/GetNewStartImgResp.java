/*
 * Response holding a page-jump URL, an image download URL and an end time, each on its own TLV tag
 * over BaseResp; the image URL tag 10012101 matches mainImageDownloadUrl in GetPlatBasicInfoResp.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetNewStartImgResp extends BaseResp {
	/**
	 * 页面跳转URL
	 */
	@TLVAttribute(tag = 1032, charset = "UTF-8")
	private String actionUrl;
	/**
	 * 图片下载路径
	 */
	@TLVAttribute(tag = 10012101, charset = "UTF-8")
	private String mainImageDownloadUrl;
	/**
	 * 截止时间
	 */
	@TLVAttribute(tag = 1019, charset = "UTF-8")
	private Long endTime;
	
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}
	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl = mainImageDownloadUrl;
	}
	/**
	 * Returns a Long that is null until set, so a caller unboxing it to long must check for null
	 * first.
	 */
	public Long getEndTime() {
		return endTime;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
}
