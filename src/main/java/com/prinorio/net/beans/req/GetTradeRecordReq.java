package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 获取交易记录请求
 */
public class GetTradeRecordReq extends BaseReq {

    // 最后的条目id
    @TLVAttribute(tag = 1014)
    private int lastItemId;

    // 开始时间
    @TLVAttribute(tag = 1018)
    private Long startTime;

    // 结束时间
    @TLVAttribute(tag = 1019)
    private Long endTime;

    // 协议版本
    @TLVAttribute(tag = 1028)
    private int protocolVer;

    public int getLastItemId() {
        return lastItemId;
    }

    public void setLastItemId(int lastItemId) {
        this.lastItemId = lastItemId;
    }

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

    public int getProtocolVer() {
        return protocolVer;
    }

    public void setProtocolVer(int protocolVer) {
        this.protocolVer = protocolVer;
    }

}
