/*
 * Builds a page event for statistics. The shorter constructors chain into the four-argument one,
 * filling an omitted click position, target type and target code with null, and the event time and
 * user code are taken when the object is built.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.BaseApplication;
import com.prinorio.net.beans.PageEvent;

public class StatisticsPageEvent extends PageEvent {
    private static final long serialVersionUID = 1L;

    
    public StatisticsPageEvent(int fromPageCode) {
    	this(fromPageCode, null);
	}

	public StatisticsPageEvent(int fromPageCode, Short fromPageClickPosition) {
		this(fromPageCode, fromPageClickPosition, null, null);
	}
	
	public StatisticsPageEvent(int fromPageCode, Short fromPageClickPosition,
			Byte toPageType, String toPageCode) {
		super();
		this.setPageCode(fromPageCode);
		this.setClickPosition(fromPageClickPosition);
		this.setItemType(toPageType);
		this.setItemCode(toPageCode);
		this.setEventTime(System.currentTimeMillis());
        this.setUsercode(BaseApplication.getUserCode());
	}
	

}
