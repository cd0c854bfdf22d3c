/*
 * Plain data holder for one home-screen entry, whose content_type matches one of the three
 * constants and picks which field group applies: banner, notice or game list.
 */
package com.prinorio.database.beans;

public class HomeRecord {
	/**
	 * Values for content_type; the fields below are grouped by which of these entries uses them.
	 */
	public static final int CONTENT_TYPE_AD = 1;
	public static final int CONTENT_TYPE_NOTICE = 2;
	public static final int CONTENT_TYPE_LIST = 3;
	
	//公用
	public int content_type;
	public int type;
	
	//广告条
	public String gameClass;
	public int varCode;
	public String size;
	public String gameActivity;
	public String packageName;
	public String webUrl;
	public String downloadUrl;
	public String desc;
	public String img;
	
	//通知itemComment
	public String itemComment;
	public String itemCornerIcon;
	
	//游戏列表
	public String name;	
	public String code;
	public String downloadCount;
	
}
