package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A notice (activity) shown in the notice detail page.
 */
public class Activity implements Serializable {

	private static final long serialVersionUID = -6726456480527610439L;

	// 公告序号
	@TLVAttribute(tag = 10012300)
	private Integer activityId;

	// 公告标题
	@TLVAttribute(tag = 10012301, charset = "UTF-8")
	private String activityTitle;

	// 公告内容
	@TLVAttribute(tag = 10012302, charset = "UTF-8")
	private String activityContent;

	// 公告图片
	@TLVAttribute(tag = 10012303, charset = "UTF-8")
	private String activityImg;

	// 公告类型：1游戏礼包，2页面公告
	@TLVAttribute(tag = 10012304)
	private Byte activityType;

	// 游戏礼包时为游戏编码
	@TLVAttribute(tag = 10012305, charset = "UTF-8")
	private String activityTarget;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public String getActivityImg() {
		return activityImg;
	}

	public void setActivityImg(String activityImg) {
		this.activityImg = activityImg;
	}

	public Byte getActivityType() {
		return activityType;
	}

	public void setActivityType(Byte activityType) {
		this.activityType = activityType;
	}

	public String getActivityTarget() {
		return activityTarget;
	}

	public void setActivityTarget(String activityTarget) {
		this.activityTarget = activityTarget;
	}
}
