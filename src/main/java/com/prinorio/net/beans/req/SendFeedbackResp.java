package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 发送意见反馈返回包
 */
public class SendFeedbackResp extends BaseResp {

    // 反馈创建时间
    @TLVAttribute(tag = 1015)
    private Long createTime;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
