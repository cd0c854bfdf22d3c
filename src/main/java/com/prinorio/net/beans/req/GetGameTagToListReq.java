package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;

/*
 * 获取游戏标签列表请求
 */

public class GetGameTagToListReq extends BaseReq {
    
    /*
     * 游戏标签
     */
    @TLVAttribute(tag = 10011103,charset = "UTF-8")
    private String gameTag;
    
    /*
     * 分页请求信息
     */
    @TLVAttribute(tag = 10021000)
    private Page page;

    /**
     * @return the gameTag
     */
    public String getGameTag() {
        return gameTag;
    }

    /**
     * @param gameTag the gameTag to set
     */
    public void setGameTag(String gameTag) {
        this.gameTag = gameTag;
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
}
