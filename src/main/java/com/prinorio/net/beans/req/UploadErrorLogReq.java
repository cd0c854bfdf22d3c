/*
 * Request bean reporting a single error event as a numeric code and a text description, with the
 * text encoded as UTF-8 according to its charset attribute.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UploadErrorLogReq extends BaseReq {

    /**
     * Boxed Integer, so the code stays null until it is set.
     */
    @TLVAttribute(tag = 10019005)
    private Integer eventErrorCode;

    @TLVAttribute(charset = "utf-8", tag = 10019006)
    private String eventErrorInfo;

    public Integer getEventErrorCode() {
        return eventErrorCode;
    }

    public void setEventErrorCode(Integer eventErrorCode) {
        this.eventErrorCode = eventErrorCode;
    }

    public String getEventErrorInfo() {
        return eventErrorInfo;
    }

    public void setEventErrorInfo(String eventErrorInfo) {
        this.eventErrorInfo = eventErrorInfo;
    }

}
