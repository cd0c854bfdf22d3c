/*
 * Public-field holder for one typed item: a byte type, a nickname, a code, a description and an
 * image.
 */
package com.prinorio.beans;

/**
 * 相当于请求类型
 */
public class GameTypeBean {

	/**
	 * These constants are ints while itemType is a byte, so comparisons widen itemType.
	 */
	public static final int NOTICE_TYPE_GAMELIST = 1;

	public static final int NOTICE_TYPE_GAME = 2;
	public static final int NOTICE_TYPE_NOTIFY = 3;
	/**
	 * 公告类型，1表示首页游戏列表每一个游戏的公告； 2表示游戏列表页面的公告
	 */
	public byte itemType;
	/**
	 * 类型名称
	 */
	public String itemNickName;
	public String itemCode;
	public String itemDesc;
	public String itemImg;
}
