package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取公告详情请求
 */
public class GetActivityReq extends BaseReq {

    // 公告id
    @TLVAttribute(tag = 10012300)
    private Integer activityId;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

}
