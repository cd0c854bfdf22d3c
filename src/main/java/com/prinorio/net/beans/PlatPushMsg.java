package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A push message shown as a notification. displayTime is when to show it (0 or null:
 * at once); uri is opened through JumptoActivity.
 */
public class PlatPushMsg implements Serializable {

	private static final long serialVersionUID = -3287874302598991386L;

	// 推送id
	@TLVAttribute(tag = 10012400)
	private Long id;

	// 标题
	@TLVAttribute(tag = 10012401, charset = "UTF-8")
	private String title;

	// 内容
	@TLVAttribute(tag = 10012402, charset = "UTF-8")
	private String content;

	// 图标或大图地址
	@TLVAttribute(tag = 10012403, charset = "UTF-8")
	private String icon;

	// 跳转地址，与Switch.linkUri同一tag
	@TLVAttribute(tag = 1032, charset = "UTF-8")
	private String uri;

	// 展示方式：1图标加标题，其他为大图
	@TLVAttribute(tag = 10012404)
	private Integer displayType;

	// 展示时间
	@TLVAttribute(tag = 10012405)
	private Long displayTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Integer getDisplayType() {
		return displayType;
	}

	public void setDisplayType(Integer displayType) {
		this.displayType = displayType;
	}

	public Long getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(Long displayTime) {
		this.displayTime = displayTime;
	}
}
