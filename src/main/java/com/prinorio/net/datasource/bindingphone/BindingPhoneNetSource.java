/*
 * Sends a phone-binding request carrying a phone number and an auth code through
 * AbstractNetSource, then turns the reply into a BindingPhoneBean. bindPhone stores both values
 * before calling doRequest, so each call replaces the values from the previous one.
 */
package com.prinorio.net.datasource.bindingphone;

import com.prinorio.beans.BindingPhoneBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.BindPhoneReq;
import com.prinorio.net.beans.req.BindPhoneResp;

public class BindingPhoneNetSource extends
		AbstractNetSource<BindingPhoneBean, BindPhoneReq, BindPhoneResp> {
	private String bindPhone;
	private String authCode;

	/**
	 * The listener is registered at construction, before any request can start.
	 */
	public BindingPhoneNetSource(NetSourceListener<BindingPhoneBean> listener) {
		setListener(listener);
	}

	/**
	 * The number and the auth code sent to it are kept in fields because getRequest reads them
	 * when the request is built.
	 */
	public void bindPhone(String inBindPhone, String inAuthCode) {
		bindPhone = inBindPhone;
		authCode = inAuthCode;
		doRequest();
	}

	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setBindphone(bindPhone);
		req.setAuthCode(authCode);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BindPhoneResp.class;
	}

	@Override
	protected BindingPhoneBean parseResp(BindPhoneResp resp) {
		BindingPhoneBean result = new BindingPhoneBean();
		// result is 1 whenever a response object arrives and 0 when it is null. No field of the
		// response is read.
		if (resp!=null) {
			result.result = 1;
		}else{
			result.result = 0;
		}
		return result;
	}

	@Override
	public String getUrl() {
		return "https://pps.service.example/bindPhone";
	}

}
