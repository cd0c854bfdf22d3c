package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 获取新闻列表请求
 */
public class GetNewsListReq extends BaseReq {

    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

}
