/*
 * Requests a tooltip and turns the reply into a ToolTipBean by filling in the AbstractNetSource
 * overrides; the request carries no fields, and the result is null whenever the response or its
 * tooltip is missing.
 */
package com.prinorio.net.datasource.popadv;

import com.prinorio.beans.ToolTipBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Tooltip;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetTooltipReq;
import com.prinorio.net.beans.req.GetTooltipResp;

public class PopAdvNetSrc
		extends AbstractNetSource<ToolTipBean, GetTooltipReq, GetTooltipResp>
{

	@Override
	protected GetTooltipReq getRequest()
	{
		GetTooltipReq req = new GetTooltipReq();
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass()
	{
		return GetTooltipResp.class;
	}

	@Override
	protected ToolTipBean parseResp(GetTooltipResp resp)
	{
		// Starts as null so a null resp and a null tooltip both reach the same null return.
		ToolTipBean bean = null;
		if(resp == null)
			return bean;
		
		Tooltip tipResp = resp.getTooltip();
		if(tipResp != null)
		{
			bean = new ToolTipBean(tipResp);
		}
		
		return bean;
	}

	@Override
	public String getUrl()
	{
		return "http://api.example/gettooltip";
	}


}
