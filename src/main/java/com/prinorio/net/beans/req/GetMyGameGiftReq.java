package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 获取我的礼包请求
 */
public class GetMyGameGiftReq extends BaseReq {

    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /*
     * 请求类型 1：有效礼包 2：失效礼包
     */
    @TLVAttribute(tag = 1033)
    private Byte reqType;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Byte getReqType() {
        return reqType;
    }

    public void setReqType(Byte reqType) {
        this.reqType = reqType;
    }

}
