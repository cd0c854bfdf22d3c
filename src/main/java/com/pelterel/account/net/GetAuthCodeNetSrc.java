package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;

/**
 * Asks the server to send an auth code of the given type to the phone by SMS.
 */
public class GetAuthCodeNetSrc extends AbstractNetSource<AbstractNetData, GetAuthCodeReq, BaseResp> {

    private int authCodeType;
    private String phone;

    public void getAuthCode(int authCodeType, String phone) {
        this.authCodeType = authCodeType;
        this.phone = phone;
        doRequest();
    }

    @Override
    public String getUrl() {
        return "https://pps.vendor.example/getauthcode";
    }

    @Override
    protected GetAuthCodeReq getRequest() {
        GetAuthCodeReq req = new GetAuthCodeReq();
        req.setBindphone(phone);
        req.setAuthCodeType(authCodeType);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return BaseResp.class;
    }

    @Override
    protected AbstractNetData parseResp(BaseResp resp) {
        return new AbstractNetData();
    }
}
