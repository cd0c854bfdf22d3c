/*
 * Response carrying a message count as an int under tag 20012005, reading 0 when unset, like
 * DelSysMessageResp.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetNewMsgNumResp extends BaseResp{
    @TLVAttribute(tag = 20012005)
    private int messageNum;
    
    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
