package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 获取直达列表游戏信息请求
 */

public class GetGameListReq extends BaseReq {
    
    /*
     * 列表code
     */
    @TLVAttribute(tag = 10012000,charset = "UTF-8")
    private String listCode;
    
    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * 获取的列表游戏所属类型
     */
    @TLVAttribute(tag = 10012009)
    private Byte listTag;
    /**
     * @return the listCode
     */
    public String getListCode() {
        return listCode;
    }

    /**
     * @param listCode the listCode to set
     */
    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    /**
     * @return the page
     */
    public Page getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * @return the listTag
     */
    public Byte getListTag() {
        return listTag;
    }

    /**
     * @param listTag the listTag to set
     */
    public void setListTag(Byte listTag) {
        this.listTag = listTag;
    }

}
