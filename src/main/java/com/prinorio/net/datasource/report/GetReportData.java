/*
 * Holds the report reasons offered to a user; GetReportNetSource appends one GetReportItem per
 * server reason, copying each field unchanged.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetReportData extends AbstractNetData
{
	public ArrayList<GetReportItem> resaonItems = new ArrayList<GetReportData.GetReportItem>();
	
	public static class GetReportItem
	{
		public int reasonId;
		public String reasonName;
		public short reasonType;
		public String reasonDescription;
		public short reasonOrdernum;
	}
	
}
