/*
 * Response bean adding one field, a password string, under tag 10011002.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class ResetPasswordResp extends BaseResp {

    @TLVAttribute(tag = 10011002)
    private String password;

}
