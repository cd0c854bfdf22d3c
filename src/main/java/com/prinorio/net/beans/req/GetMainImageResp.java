/*
 * Response returning an image update time as a long under tag 10012100 and a download address
 * string under tag 10012101.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetMainImageResp extends BaseResp
{

    /**
     * 标签-首页入口图片更新时间
     */
    @TLVAttribute(tag = 10012100)
    private long mainImageUpdateTime;

    /**
     * 标签-首页入口图片下载地址
     */
    @TLVAttribute(tag = 10012101)
    private String mainImageDownloadUrl;
    
    /**
     * Returns 0 when the time was never set, since the field is a primitive long.
     */
    public long getMainImageUpdateTime()
    {
        return mainImageUpdateTime;
    }
    
    public void setMainImageUpdateTime(long mainImageUpdateTime)
    {
        this.mainImageUpdateTime = mainImageUpdateTime;
    }
    
    public String getMainImageDownloadUrl()
    {
        return mainImageDownloadUrl;
    }

    public void setMainImageDownloadUrl(String mainImageDownloadUrl)
    {
        this.mainImageDownloadUrl = mainImageDownloadUrl;
    }
}
