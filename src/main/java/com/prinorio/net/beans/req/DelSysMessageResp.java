/*
 * Response carrying a single message count under tag 20012005, the same tag and type that
 * GetNewMsgNumResp uses for its count.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class DelSysMessageResp extends BaseResp {
    @TLVAttribute(tag = 20012005)
    private int messageNum;
    
    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
