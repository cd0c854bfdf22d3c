package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Feedback;

import java.util.ArrayList;

/*
 * 获取意见反馈返回包
 */
public class GetFeedbackResp extends BaseResp {

    // 反馈列表
    @TLVAttribute(tag = 20012012)
    private ArrayList<Feedback> feedback;

    /**
     * 是否最后一页
     * 0：表示不是最后一页
     * 1：表示最后一页
     */
    @TLVAttribute(tag = 1016)
    private short isLast;

    public ArrayList<Feedback> getFeedback() {
        return feedback;
    }

    public void setFeedback(ArrayList<Feedback> feedback) {
        this.feedback = feedback;
    }

    public short getIsLast() {
        return isLast;
    }

    public void setIsLast(short isLast) {
        this.isLast = isLast;
    }

}
