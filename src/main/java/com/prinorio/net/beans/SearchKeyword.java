package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class SearchKeyword implements Serializable {

	private static final long serialVersionUID = 3120854617032261195L;

	// 关键词
	@TLVAttribute(tag = 10013000, charset = "UTF-8")
	private String keyword;

	// 字体
	@TLVAttribute(tag = 10013001)
	private Short font;

	// 颜色
	@TLVAttribute(tag = 10013002)
	private Integer color;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Short getFont() {
		return font;
	}

	public void setFont(Short font) {
		this.font = font;
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color;
	}
}
