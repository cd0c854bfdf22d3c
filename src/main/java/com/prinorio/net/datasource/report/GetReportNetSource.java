/*
 * Fetches the list of report reasons with a request that sets no fields, and copies each returned
 * reason into a GetReportItem. The result is never null; a missing reason list yields a
 * GetReportData with no items.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ReportReason;
import com.prinorio.net.beans.req.GetReportReq;
import com.prinorio.net.beans.req.GetReportResp;

import java.util.ArrayList;

public class GetReportNetSource extends AbstractNetSource<GetReportData, GetReportReq, GetReportResp>
{

	@Override
	protected GetReportReq getRequest()
	{
		GetReportReq req = new GetReportReq();
		return req;
	}

	@Override
	protected Class<GetReportResp> getRespClass()
	{
		return GetReportResp.class;

	}

	@Override
	protected GetReportData parseResp(GetReportResp resp)
	{
		GetReportData reportData = new GetReportData();
		// resp itself is not null-checked here.
		ArrayList<ReportReason> reports = resp.getReasonList();
		if (reports != null)
		{
			// Items are appended in the order the server lists them; reasonOrdernum is copied but
			// not used to sort.
			for (ReportReason report : reports)
			{
				GetReportData.GetReportItem item = new GetReportData.GetReportItem();
				item.reasonId = report.getReasonId();
				item.reasonName = report.getReasonName();
				item.reasonType = report.getReasonType();
				item.reasonDescription = report.getReasonDescription();
				item.reasonOrdernum = report.getReasonOrdernum();
				reportData.resaonItems.add(item);
			}
			return reportData;
		} else
		{
			return reportData;
		}

	}

	@Override
	public String getUrl()
	{
		return "http://api.example/getreportreason";
	}

}
