package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

import java.util.ArrayList;

/*
 * 获取相关游戏返回包
 */
public class GetRelativeGamesResp extends BaseResp {

    /**
     * 相关游戏列表
     */
    @TLVAttribute(tag = 10020004)
    private ArrayList<Game> gameList;

    public ArrayList<Game> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<Game> gameList) {
        this.gameList = gameList;
    }

}
