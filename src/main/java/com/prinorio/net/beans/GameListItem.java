package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a GameList. itemType tells which of game, tactics or wapLink is
 * set; an entry may itself hold a sub list.
 */
public class GameListItem implements Serializable {

	private static final long serialVersionUID = -7612722922578727323L;

	// 列表项类型
	@TLVAttribute(tag = 10012005)
	private Byte itemType;

	// 列表项编号
	@TLVAttribute(tag = 10012006, charset = "UTF-8")
	private String itemCode;

	// 列表项标题
	@TLVAttribute(tag = 10012002, charset = "UTF-8")
	private String itemNickName;

	// 列表项描述
	@TLVAttribute(tag = 10012003, charset = "UTF-8")
	private String itemDesc;

	// 列表项图片
	@TLVAttribute(tag = 10012004, charset = "UTF-8")
	private String itemImg;

	// 点评
	@TLVAttribute(tag = 10012007, charset = "UTF-8")
	private String itemComment;

	// 角标
	@TLVAttribute(tag = 10012008, charset = "UTF-8")
	private String itemCornerIcon;

	// 数量，与WapLink同一tag
	@TLVAttribute(tag = 10012010)
	private Integer itemCount;

	// 子列表展示类型
	@TLVAttribute(tag = 10012011)
	private Byte subGamelistDisplayType;

	@TLVAttribute(tag = 10020003)
	private Game game;

	// 与攻略列表同一tag
	@TLVAttribute(tag = 10020009)
	private Tactics tactics;

	// 与wap链接列表同一tag
	@TLVAttribute(tag = 10020017)
	private WapLink wapLink;

	// 子列表项，与GameList.gameItems同一tag
	@TLVAttribute(tag = 10020005)
	private ArrayList<GameListItem> subGameListItems;

	public Byte getItemType() {
		return itemType;
	}

	public void setItemType(Byte itemType) {
		this.itemType = itemType;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemNickName() {
		return itemNickName;
	}

	public void setItemNickName(String itemNickName) {
		this.itemNickName = itemNickName;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getItemImg() {
		return itemImg;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public String getItemComment() {
		return itemComment;
	}

	public void setItemComment(String itemComment) {
		this.itemComment = itemComment;
	}

	public String getItemCornerIcon() {
		return itemCornerIcon;
	}

	public void setItemCornerIcon(String itemCornerIcon) {
		this.itemCornerIcon = itemCornerIcon;
	}

	public Integer getItemCount() {
		return itemCount;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public Byte getSubGamelistDisplayType() {
		return subGamelistDisplayType;
	}

	public void setSubGamelistDisplayType(Byte subGamelistDisplayType) {
		this.subGamelistDisplayType = subGamelistDisplayType;
	}

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public Tactics getTactics() {
		return tactics;
	}

	public void setTactics(Tactics tactics) {
		this.tactics = tactics;
	}

	public WapLink getWapLink() {
		return wapLink;
	}

	public void setWapLink(WapLink wapLink) {
		this.wapLink = wapLink;
	}

	public ArrayList<GameListItem> getSubGameListItems() {
		return subGameListItems;
	}

	public void setSubGameListItems(ArrayList<GameListItem> subGameListItems) {
		this.subGameListItems = subGameListItems;
	}
}
