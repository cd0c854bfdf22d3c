/*
 * Request bean carrying raw bytes of user APK information under one tag. The setter and getter
 * pass the same array, not a copy.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class UploadUserApksInfoReq extends BaseReq {

    @TLVAttribute(tag = 10019010)
    private byte[] userApks;

    public byte[] getUserApks() {
        return userApks;
    }

    public void setUserApks(byte[] userApks) {
        this.userApks = userApks;
    }

}
