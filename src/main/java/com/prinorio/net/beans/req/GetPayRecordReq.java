package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取支付记录请求
 */
public class GetPayRecordReq extends BaseReq {

    // 开始时间
    @TLVAttribute(tag = 1018)
    private Long startTime;

    // 结束时间
    @TLVAttribute(tag = 1019)
    private Long endTime;

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
