package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 搜索游戏请求
 */
public class SearchGameReq extends BaseReq {

    // 关键词
    @TLVAttribute(tag = 10013000, charset = "UTF-8")
    private String keyword;

    /*
     * 搜索类型 0：关键词 1：分类 2：开发商
     */
    @TLVAttribute(tag = 10013003)
    private Byte searchType;

    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Byte getSearchType() {
        return searchType;
    }

    public void setSearchType(Byte searchType) {
        this.searchType = searchType;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

}
