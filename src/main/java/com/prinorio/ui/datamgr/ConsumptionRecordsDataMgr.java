/*
 * Declares a data manager whose message handler does nothing.
 */
package com.prinorio.ui.datamgr;

public class ConsumptionRecordsDataMgr extends AbstractDataManager {

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

}
