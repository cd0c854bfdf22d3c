package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 获取游戏礼包列表请求
 */
public class GetGameGiftListReq extends BaseReq {

    // 游戏code
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

}
