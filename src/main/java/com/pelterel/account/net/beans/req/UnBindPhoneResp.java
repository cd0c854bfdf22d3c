/*
 * Response for phone unbinding; it adds nothing to BaseResp.
 */
package com.pelterel.account.net.beans.req;

import com.prinorio.net.beans.req.BaseResp;

/**
 * 解除绑定手机
 * 
 */
public class UnBindPhoneResp extends BaseResp {

    public UnBindPhoneResp() {
        super();
    }
}
