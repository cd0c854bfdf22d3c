package com.prinorio.beans;

/**
 * 热词
 */
public class HotKeyBean {
	/**
	 * 排序 ID
	 */
	public int sortId;
	/**
	 * 关键词 内容
	 */
	public String keyword;
	/**
	 * 字体
	 */
	public short font;

	/**
	 * 颜色，16进制，例如：0xFF00000
	 */
	public int color;
}
