package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

/*
 * 获取游戏详情返回包
 */
public class GetGameDetailResp extends BaseResp {

    // 游戏详情
    @TLVAttribute(tag = 10020003)
    private Game game;

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

}
