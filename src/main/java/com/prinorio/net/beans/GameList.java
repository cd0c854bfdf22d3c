package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One list of the server: its code, its name and its items.
 */
public class GameList implements Serializable {

	private static final long serialVersionUID = -8819901751623984300L;

	// 列表编号
	@TLVAttribute(tag = 10012000, charset = "UTF-8")
	private String listCode;

	// 列表名称
	@TLVAttribute(tag = 10012001, charset = "UTF-8")
	private String listName;

	// 列表项
	@TLVAttribute(tag = 10020005)
	private ArrayList<GameListItem> gameItems;

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public ArrayList<GameListItem> getGameItems() {
		return gameItems;
	}

	public void setGameItems(ArrayList<GameListItem> gameItems) {
		this.gameItems = gameItems;
	}
}
