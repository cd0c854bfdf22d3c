/*
 * Submits a user report for one game. Callers set the game code and reason list, then getRequest
 * converts each ReportItem into a ReportSubmit; parseResp reads nothing from the response and
 * returns a new empty SendReportData.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ReportSubmit;
import com.prinorio.net.beans.req.SendReportReq;
import com.prinorio.net.beans.req.SendReportResp;

import java.util.ArrayList;

public class SendReportNetSource extends AbstractNetSource<SendReportData, SendReportReq, SendReportResp>
{
	
	private String gameCode;
	
	/**
	 * Must be set before a request is built, since getRequest calls size() on it without a null
	 * check.
	 */
	private ArrayList<SendReportData.ReportItem> reasonList;
	
	public void setGameCode(String gameCode)
	{
		this.gameCode = gameCode;
	}
	
	public void setReasonList(ArrayList<SendReportData.ReportItem> reasonList)
	{
		this.reasonList = reasonList;
	}


	@Override
	protected SendReportReq getRequest()
	{
		SendReportReq req = new SendReportReq();
		// A null game code is sent as "system".
		req.setGameCode(gameCode == null ? "system" : gameCode);
		ArrayList<ReportSubmit> sendReasonList = new ArrayList<ReportSubmit>();
		// Order is kept: item x becomes the x-th ReportSubmit, and an empty list sends an empty
		// reason list.
		for(int x = 0; x < reasonList.size(); x++)
		{
			ReportSubmit reportSubmit = new ReportSubmit();
			reportSubmit.setReasonId(reasonList.get(x).reasonId);
			reportSubmit.setReportMsg(reasonList.get(x).reportMsg);
			sendReasonList.add(reportSubmit);
		}
		req.setReasonList(sendReasonList);
		return req;
	}

	@Override
	protected Class<SendReportResp> getRespClass()
	{
		return SendReportResp.class;
	}

	@Override
	public String getUrl()
	{
		return "http://api.example/submitreportfeedback";
	}

	@Override
	protected SendReportData parseResp(SendReportResp resp)
	{
		SendReportData data = new SendReportData();
		return data;
	}

}
