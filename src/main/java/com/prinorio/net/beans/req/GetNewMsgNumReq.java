/*
 * Request carrying a last time as a long under tag 1017; the primitive field reads 0 until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetNewMsgNumReq extends BaseReq{
    
    @TLVAttribute(tag = 1017)
    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
 
}
