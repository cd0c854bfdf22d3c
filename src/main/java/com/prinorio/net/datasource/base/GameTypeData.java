/*
 * Converts a GameList into a tree of GameListItemBean entries. Each item's display fields are
 * copied, a game, tactics or wap-link bean is attached according to the item type, and sub-item
 * lists are handled by recursion. The list code given at construction is stamped on every item and
 * on every GameBean built; the no-argument constructor leaves it null. setGameTypes replaces items
 * with the converted tree only when both the list and its item list are non-null.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.TacticsBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GameTypeData extends AbstractNetData {
	public ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
	private String listCode;

	public GameTypeData() {
		super();
		items = new ArrayList<GameListItemBean>();
		listCode = null;
	}

	/**
	 * items still starts as the empty list from its field initializer.
	 */
	public GameTypeData(String listCode) {
		this.listCode = listCode;
	}

	public void setGameTypes(GameList gameList) {
		if (gameList != null && gameList.getGameItems() != null) {
			items = getGameListItemBean(gameList.getGameItems());
		}
	}

	public GameBean getGameBean(Game game) {
		if (game != null) {
			GameBean gameBean = new GameBean(game, listCode);
			return gameBean;
		}
		return null;
	}

	public ArrayList<GameListItemBean> getGameListItems() {
		return items;
	}

	public void setGameListItems(ArrayList<GameListItemBean> items) {
		this.items = items;
	}

	public ArrayList<GameListItemBean> getGameListItemBean(
			ArrayList<GameListItem> gameListItems) {
		// A fresh list is built on each call, so each nested level gets its own list. A null input
		// gives an empty list, not null.
		ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
		if (gameListItems == null) {
			return items;
		}
		for (GameListItem gameListItem : gameListItems) {
			GameListItemBean gameListItemBean = new GameListItemBean();
			gameListItemBean.itemCode = gameListItem.getItemCode();
			gameListItemBean.itemDesc = gameListItem.getItemDesc();
			gameListItemBean.itemImg = gameListItem.getItemImg();
			gameListItemBean.itemNickName = gameListItem.getItemNickName();
			gameListItemBean.itemCornerIcon = gameListItem.getItemCornerIcon();
			gameListItemBean.itemComment = gameListItem.getItemComment();
			gameListItemBean.listcode = listCode;
			gameListItemBean.itemComment = gameListItem.getItemComment();
			gameListItemBean.itemCornerIcon = gameListItem.getItemCornerIcon();
			gameListItemBean.itemCount = NumberUtils.getIntegerValue(gameListItem.getItemCount());
			gameListItemBean.subGamelistDisplayType = NumberUtils.getByteValue(gameListItem.getSubGamelistDisplayType());
			// itemType stays 0 when the item has no type, and 0 matches none of the branches
			// below. Such items carry only the copied fields and any sub-items.
			byte itemType = 0;
			if (gameListItem.getItemType() != null) {
				itemType = NumberUtils.getByteValue(gameListItem
						.getItemType());
				gameListItemBean.itemType = itemType;
			}
			// 2 and 4 carry a game, 6 a tactics entry, 7 a wap link
			if (itemType == 2
					|| itemType == 4) {
				// getGameBean returns null when the item has no game, so game can be null even for
				// these types.
				gameListItemBean.game = getGameBean(gameListItem.getGame());
				if (gameListItemBean.game != null) {
					gameListItemBean.game.itemComment = gameListItem.getItemComment();
					gameListItemBean.game.itemCornerIcon = gameListItem.getItemCornerIcon();
				}
			}
			if (6 == itemType) {
				gameListItemBean.tactics = new TacticsBean(gameListItem.getTactics());
			}
			if (7 == itemType) {
				gameListItemBean.wapLink = new WapLinkBean(gameListItem.getWapLink());
			}
			if (gameListItem.getSubGameListItems() != null) {
				// Recursion depth follows the nesting of the sub-item lists, and every level uses
				// the same listCode.
				gameListItemBean.subGameListItems = getGameListItemBean(gameListItem.getSubGameListItems());
			}
			items.add(gameListItemBean);
		}
		return items;
	}
}
