package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.SearchKeyword;

import java.util.ArrayList;

/*
 * 获取搜索热词返回包
 */
public class GetSearchKeywordsResp extends BaseResp {

    // 热词列表
    @TLVAttribute(tag = 10020019)
    private ArrayList<SearchKeyword> keywords;

    public ArrayList<SearchKeyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<SearchKeyword> keywords) {
        this.keywords = keywords;
    }

}
