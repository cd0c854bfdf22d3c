/*
 * Response holding one nested GameGift bean under tag 10020008, the same tag and type as in
 * GetGameGiftDetailResp. The field is null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameGift;

public class GetGameGiftGoodsResp extends BaseResp {
    /**
     * 游戏礼包说明
     */
    @TLVAttribute(tag = 10020008)
    private GameGift gameGift;

    /**
     * @return the gameGift
     */
    public GameGift getGameGift() {
        return gameGift;
    }

    /**
     * @param gameGift
     *            the gameGift to set
     */
    public void setGameGift(GameGift gameGift) {
        this.gameGift = gameGift;
    }



}
