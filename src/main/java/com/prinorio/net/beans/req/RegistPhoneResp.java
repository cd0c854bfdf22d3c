/*
 * Response bean for a phone registration call. Beyond what BaseResp holds, it carries the user
 * record and two text values, an SMS port and SMS content, each bound to its numeric tag through
 * @TLVAttribute.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.User;

public class RegistPhoneResp extends BaseResp {

    /**
     * Uses tag 10020002, the same tag as the user field in RegistReq.
     */
    @TLVAttribute(description = "用户信息", tag = 10020002)
    private User user;

    @TLVAttribute(description = "", tag = 20012008)
    private String smsPort;

    @TLVAttribute(tag = 20012009)
    private String smContent;// 短信内容

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSmsPort() {
        return smsPort;
    }

    public void setSmsPort(String smsPort) {
        this.smsPort = smsPort;
    }

    public String getSmContent() {
        return smContent;
    }

    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }

}
