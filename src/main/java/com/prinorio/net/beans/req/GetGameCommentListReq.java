package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取游戏评论列表请求
 */
public class GetGameCommentListReq extends BaseReq {

    // 游戏code
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

    // 最后的条目id
    @TLVAttribute(tag = 1014)
    private int lastItemId;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public int getLastItemId() {
        return lastItemId;
    }

    public void setLastItemId(int lastItemId) {
        this.lastItemId = lastItemId;
    }

}
