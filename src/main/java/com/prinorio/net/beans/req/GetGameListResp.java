package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.Page;

/*
 * 获取直达列表游戏信息返回包
 */
public class GetGameListResp extends BaseResp {

    /*
     * 列表信息
     */
    @TLVAttribute(tag = 10020013)
    private GameList gameList;

    /*
     * 分页信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    public GameList getGameList() {
        return gameList;
    }

    public void setGameList(GameList gameList) {
        this.gameList = gameList;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

}
