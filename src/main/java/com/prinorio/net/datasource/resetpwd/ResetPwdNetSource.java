/*
 * Builds a password reset request from the bound phone number and supplies the response class and
 * endpoint that the AbstractNetSource base uses. Call setBindPhone before the request is built,
 * because getRequest reads the field as it stands at that moment.
 */
package com.prinorio.net.datasource.resetpwd;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.ResetPasswordReq;
import com.prinorio.net.beans.req.ResetPasswordResp;

public class ResetPwdNetSource extends AbstractNetSource<ResetPwdData, ResetPasswordReq, ResetPasswordResp>
{
	private String bindphone;

	public void setBindPhone(String bindPhone)
	{
		this.bindphone = bindPhone;
	}

	@Override
	protected ResetPasswordReq getRequest()
	{
		ResetPasswordReq request = new ResetPasswordReq();
		request.setBindphone(bindphone);

		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass()
	{
		return ResetPasswordResp.class;
	}

	@Override
	protected ResetPwdData parseResp(ResetPasswordResp parsedObject)
	{
		// Returns a fresh result object; nothing from the parsed response is copied into it.
		ResetPwdData data = new ResetPwdData();
		return data;
	}

	@Override
	public String getUrl()
	{
		return "http://pps.appstore.example/resetPassword";
	}

}
