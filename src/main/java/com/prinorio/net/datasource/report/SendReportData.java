/*
 * Report submission holder: a game code plus reason items, each pairing a reason id with a
 * free-text message.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class SendReportData extends AbstractNetData
{
	public String gameCode;
	
	public ArrayList<ReportItem> items = new ArrayList<SendReportData.ReportItem>();
	
	public static class ReportItem
	{
		public int reasonId;
		public String reportMsg;
	}

}
