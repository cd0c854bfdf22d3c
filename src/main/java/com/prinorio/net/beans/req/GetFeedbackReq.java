/*
 * Request carrying a last item id and a game code on top of the BaseReq fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetFeedbackReq extends BaseReq{
    
    /**
     * Primitive int, so it reads 0 until set.
     */
    @TLVAttribute(tag = 1014)
    private int lastItemId; //最后的条目id
        
    // 游戏code
    @TLVAttribute(tag = 10011100,charset = "UTF-8")
    private String gameCode;
    
    public int getLastItemId() {
        return lastItemId;
    }
    public void setLastItemId(int lastItemId) {
        this.lastItemId = lastItemId;
    }
    public String getGameCode() {
        return gameCode;
    }
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }    
}
