/*
 * Request listing system message ids under one tag, alongside the BaseReq fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class DelSysMessageReq  extends BaseReq{
    @TLVAttribute(tag = 20012000)
    private ArrayList<Integer> messageId;

    public ArrayList<Integer> getMessageId() {
        return messageId;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setMessageId(ArrayList<Integer> messageId) {
        this.messageId = messageId;
    }

}
