package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;

import java.util.ArrayList;

/*
 * 获取游戏礼包列表返回包
 */
public class GetGameGiftListResp extends BaseResp {

    /**
     * 分页信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * 礼包列表，与GetGameGiftDetailResp同一tag
     */
    @TLVAttribute(tag = 10020008)
    private ArrayList<GameGift> gameGiftList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ArrayList<GameGift> getGameGiftList() {
        return gameGiftList;
    }

    public void setGameGiftList(ArrayList<GameGift> gameGiftList) {
        this.gameGiftList = gameGiftList;
    }

}
