/*
 * Request carrying a home-entry image update time as a long under tag 10012100, the same tag
 * GetMainImageResp uses.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetMainImageReq extends BaseReq
{

    /**
     * 标签-首页入口图片更新时间
     */
    @TLVAttribute(tag = 10012100)
    private long mainImageUpdateTime;

    public long getMainImageUpdateTime()
    {
        return mainImageUpdateTime;
    }
    
    /**
     * The primitive long field reads 0 until this setter runs.
     */
    public void setMainImageUpdateTime(long mainImageUpdateTime)
    {
        this.mainImageUpdateTime = mainImageUpdateTime;
    }    

}
