package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 游戏预约请求
 */
public class GetGameSubscribeListReq  extends BaseReq{

    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    
    /**
     * Boxed Byte; a null subType stays unset.
     */
    @TLVAttribute(tag = 1039)
    private Byte subType;
    /**
     * @return the page
     */
    public Page getPage() {
        return page;
    }

    /**
     * @param page
     *            the page to set
     */
    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * @return the subType
     */
    public Byte getSubType() {
        return subType;
    }

    /**
     * @param subType the subType to set
     */
    public void setSubType(Byte subType) {
        this.subType = subType;
    }

}
