/*
 * Response bean returning a list of UserMsg entries under tag 10029003, a tag in the same 10029000
 * range as the event lists in UploadEventLogReq.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.beans.req.BaseResp;

import java.util.ArrayList;

public class GetUserMsgResp extends BaseResp {

    @TLVAttribute(tag = 10029003)
    private ArrayList<UserMsg> userMsgList;

    public ArrayList<UserMsg> getUserMsgList() {
        return userMsgList;
    }

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public void setUserMsgList(ArrayList<UserMsg> userMsgList) {
        this.userMsgList = userMsgList;
    }

}
