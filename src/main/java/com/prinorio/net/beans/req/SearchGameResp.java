package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

/*
 * 搜索游戏返回包
 */
public class SearchGameResp extends BaseResp {

    /*
     * 分页信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    // 游戏列表
    @TLVAttribute(tag = 10020004)
    private ArrayList<Game> games;

    /*
     * 结果来源 2：第三方应用市场
     */
    @TLVAttribute(tag = 10013004)
    private Byte gameSearchFromTag;

    // 第三方应用市场名称
    @TLVAttribute(tag = 10013005, charset = "UTF-8")
    private String gameSearchFromInfo;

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

    public Byte getGameSearchFromTag() {
        return gameSearchFromTag;
    }

    public void setGameSearchFromTag(Byte gameSearchFromTag) {
        this.gameSearchFromTag = gameSearchFromTag;
    }

    public String getGameSearchFromInfo() {
        return gameSearchFromInfo;
    }

    public void setGameSearchFromInfo(String gameSearchFromInfo) {
        this.gameSearchFromInfo = gameSearchFromInfo;
    }

}
