package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

/*
 * 获取游戏标签列表返回包
 */
public class GetGameTagToListResp extends BaseResp {

    /**
     * 分页信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * 游戏列表
     */
    @TLVAttribute(tag = 10020004)
    private ArrayList<Game> games;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ArrayList<Game> getGames() {
        return games;
    }

    public void setGames(ArrayList<Game> games) {
        this.games = games;
    }

}
