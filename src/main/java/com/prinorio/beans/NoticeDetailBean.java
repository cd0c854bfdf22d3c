/*
 * Public-field holder for one notice: its id, title, content, image address and type, and a target
 * code that is used when the notice is a game gift.
 */
package com.prinorio.beans;

/**
 * 公告详情
 */
public class NoticeDetailBean {
	/*
	 * 公告的唯一序号
	 */
	public int activityId;
	/**
	 * 公告标题
	 */
	public String activityTitle;
	/**
	 * 公告内容
	 */
	public String activityContent;
	/**
	 * 公告图片的地址
	 */
	public String activityImg;
	/**
	 * 公告类型，1：游戏礼包，通过点击公告图标进入相应的游戏详细页面获得礼包。2：页面公告，通过点击公告图标进入相应的页面或者地址查看公告信息。
	 */
	public static final byte NOTICE_TYPE_GAME = 1;
	public static final byte NOTICE_TYPE_WEB = 2;
	/**
	 * Holds NOTICE_TYPE_GAME or NOTICE_TYPE_WEB.
	 */
	public byte activityType;
	/**
	 * 公告类型为游戏礼包时，唯一确定相应游戏的编码。
	 */
	public String activityTarget;

}
