/*
 * Request bean carrying feedback text for a game, identified by its game code; both fields are
 * bound to wire tags through @TLVAttribute.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class SendFeedbackReq extends BaseReq {

    /**
     * No charset attribute is given here, unlike the same tag in RegistReq.
     */
    @TLVAttribute(tag = 10011100)
    private String gameCode;

    @TLVAttribute(tag = 20012001)
    private String msgContent;// 反馈内容

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

}
