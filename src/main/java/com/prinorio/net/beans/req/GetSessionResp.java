package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取sessionid返回包
 */
public class GetSessionResp extends BaseResp {

    /**
     * sessionid
     */
    @TLVAttribute(tag = 1005)
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

}
