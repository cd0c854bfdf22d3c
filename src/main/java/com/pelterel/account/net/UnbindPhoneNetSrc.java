/*
 * Net source that asks the server to unbind a phone number. UnbindPhone stores the verification
 * code and phone number in fields, then starts the request. getRequest turns those fields into an
 * UnBindPhoneReq, and parseResp turns the UnBindPhoneResp into plain AbstractNetData.
 */
package com.pelterel.account.net;

import com.pelterel.account.constants.JoloAccountConstants;
import com.pelterel.account.net.beans.req.UnBindPhoneReq;
import com.pelterel.account.net.beans.req.UnBindPhoneResp;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;

public class UnbindPhoneNetSrc extends AbstractNetSource<AbstractNetData, UnBindPhoneReq, UnBindPhoneResp> {

    private String authCode;
    private String bindPhone;

    /**
     * Both fields must be set before doRequest, because getRequest reads them to build the
     * request.
     */
    public void UnbindPhone(String authCode, String bindPhone) {
        this.authCode = authCode;
        this.bindPhone = bindPhone;
        doRequest();
    }

    @Override
    public String getUrl() {
        return "https://pps.vendor.example/unbindphone";
    }

    @Override
    protected UnBindPhoneReq getRequest() {
        UnBindPhoneReq req = new UnBindPhoneReq();
        req.setAuthCode(authCode);
        req.setBindphone(bindPhone);
        // The type is always 4, the unbind value, whatever the caller passes.
        req.setAuthCodeType(JoloAccountConstants.AUTH_TYPE_UNBIND_PHONE);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return UnBindPhoneResp.class;
    }

    @Override
    protected AbstractNetData parseResp(UnBindPhoneResp resp) {
        AbstractNetData data = new AbstractNetData();
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        
        // Any code other than 200 replaces the server message. For example, 500 gives "response
        // error & reponseCode is500", with no space before the number.
        if (resp.getResponseCode() != 200) {
            data.responseMsg = "response error & reponseCode is" + resp.getResponseCode();
        }
        return data;
    }

}
