package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Message;

import java.util.ArrayList;

/*
 * 获取系统消息返回包
 */
public class GetSysMessageResp extends BaseResp {

    // 系统消息列表
    @TLVAttribute(tag = 20012013)
    private ArrayList<Message> message;

    /**
     * 是否最后一页
     * 0：表示不是最后一页
     * 1：表示最后一页
     */
    @TLVAttribute(tag = 1016)
    private short isLast;

    public ArrayList<Message> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<Message> message) {
        this.message = message;
    }

    public short getIsLast() {
        return isLast;
    }

    public void setIsLast(short isLast) {
        this.isLast = isLast;
    }

}
