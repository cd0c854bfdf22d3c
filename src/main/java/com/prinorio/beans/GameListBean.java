/*
 * Named game list with its code, display type and items.
 */
package com.prinorio.beans;

import java.util.ArrayList;

public class GameListBean
{
	//列表编号
	public String listCode;
	//列表名称
	public String listName;
	//列表展示类型
	public byte listDisplayType;
	//游戏列表数据实体列表
	public ArrayList<GameListItemBean> gameListBean;
}
