package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

import java.util.ArrayList;

/*
 * 批量获取游戏升级信息请求
 */
public class GetGameUpgradeReqVer2 extends BaseReq {

    /**
     * 本地游戏列表(包名、版本号、hashcode)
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
