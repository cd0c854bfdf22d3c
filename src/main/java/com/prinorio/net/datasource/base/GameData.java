/*
 * Turns a GameList response into a flat list of GameBean entries, plus the list's code and name.
 * setGameBean appends to items rather than replacing it, so calling it twice collects the games of
 * both lists, and listCode and listname keep the last list's values. Items whose game is null are
 * skipped.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GameData extends AbstractNetData {
    public ArrayList<GameBean> items = new ArrayList<GameBean>();
    public String listCode;
    public String listname;

    public GameData() {
        super();
        items = new ArrayList<GameBean>();
    }

    public void setGameBean(GameList gameList) {
        if (gameList != null) {
            ArrayList<GameListItem> gameItems = gameList.getGameItems();
            listCode = gameList.getListCode();
            listname = gameList.getListName();
            if (gameItems != null) {
                for (GameListItem gameItem : gameItems) {
                    Game game = gameItem.getGame();
                    if (game != null) {
                        // Each bean is built with the list code just read. It then takes its
                        // corner icon, comment and type from the wrapping list item, not from the
                        // game.
                        GameBean bean = new GameBean(game, listCode);
                        bean.itemCornerIcon = gameItem.getItemCornerIcon();
                        bean.itemComment = gameItem.getItemComment();
                        bean.itemType = NumberUtils.getByteValue(gameItem
                                .getItemType());
                        items.add(bean);
                    }
                }
            }
        }
    }

    public ArrayList<GameBean> getItems() {
        return items;
    }

    /**
     * This replaces the list reference, so later setGameBean calls append to the list passed in
     * here.
     */
    public void setItems(ArrayList<GameBean> items) {
        this.items = items;
    }

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getListname() {
        return listname;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

}
