/*
 * Response holding one GameSubscribeItem under tag 10120016.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameSubscribeItem;

/*
 * 游戏详情
 */
public class GetGameSubscribeDetailResp  extends BaseResp{
    
    @TLVAttribute(tag = 10120016)
    private GameSubscribeItem gameSubscribeItem;

    public GameSubscribeItem getGameSubscribeItem() {
        return gameSubscribeItem;
    }

    public void setGameSubscribeItem(GameSubscribeItem gameSubscribeItem) {
        this.gameSubscribeItem = gameSubscribeItem;
    }

    @Override
    public String toString() {
        // String concatenation calls the item's toString, or writes null when no item was set. The
        // result leaves out every BaseResp field.
        return "GetGameSubscribeDetailResp [gameSubscribeItem=" + gameSubscribeItem + "]";
    }
}
