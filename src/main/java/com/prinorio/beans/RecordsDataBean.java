/*
 * Network data that gathers charge-history strings in the order they are added. The constructor
 * creates the list, so addRecord works at once.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class RecordsDataBean extends AbstractNetData {
	private ArrayList<String> chargeHistory;
	
	public RecordsDataBean() {
		chargeHistory = new ArrayList<String>();
	}
	
	/**
	 * Returns the internal list itself, so callers see later additions.
	 */
	public ArrayList<String> getHistoryRecord() {
		return chargeHistory;
	}
	
	public void addRecord(String record){
		chargeHistory.add(record);
	}
}
