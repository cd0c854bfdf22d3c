package com.prinorio.beans;

import java.util.ArrayList;

/**
 * itemType decides which of game, tactics or wapLink is filled and what itemCode refers to. The
 * display-type codes are not contiguous: 3, 5, 6, 7.
 */
public class GameListItemBean
{
	//游戏列表item展示类型
	//图标+名称/描述+下载安装按钮
	public static final byte DISPLAY_TYPE_LIST=3;
	//图片
	public static final byte DISPLAY_TYPE_GRID=5;
	//列表-分类
	public static final byte DISPLAY_TYPE_TOPIC=7;
	//图标+名称/描述+下载按钮+阅读
	public static final byte DISPLAY_TYPE_RLIST=6;
	
	//item展示类型
	//列表
	public static final byte ITEM_TYPE_LIST=1;
	//游戏
	public static final byte ITEM_TYPE_GAME=2;
	//活动
	public static final byte ITEM_TYPE_ACTIVITY=3;
	//其它资源
	public static final byte ITEM_TYPE_OTHER_SOURCE=4;
	//其它游戏信息
	public static final byte ITEM_TYPE_GIFT=5;
	//攻略游戏信息
	public static final byte ITEM_TYPE_TACTICS=6;
	//wap 链接(web)
	public static final byte ITME_TYPE_WAPLINK=7;
	//子列表内容及子列表的展示类型
	public byte subGamelistDisplayType;
	/**
	 * Present when the item is itself a list (ITEM_TYPE_LIST).
	 */
	public ArrayList<GameListItemBean> subGameListItems;
	
	
	//根据itemType显示不同的实体
	public GameBean game;
	public TacticsBean tactics;
	public WapLinkBean wapLink;
	//itemCode根据itemType保存不同的code
	public String itemCode;
	public String listcode;
	//游戏列表item标题
	public String itemNickName;
	//item内容描述
	public String itemDesc;
	//下载数
	public int itemCount;
	//鸡肋点评
	public String itemComment;
	//角标
	public String itemCornerIcon;
	//图片--ICON
	public String itemImg;
	//列表item展示类型
	public byte itemType;
	
	
}
