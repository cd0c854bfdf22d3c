/*
 * Sends user reports and fetches report lists through two network sources, mapping each listener
 * outcome to its own WHAT code. Fetches are guarded by isLoading: getReports starts a request only
 * when none is pending and returns whether it did, and each of the fetch listener's three
 * overrides clears the flag. Sends have no such guard.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.report.GetReportData;
import com.prinorio.net.datasource.report.GetReportNetSource;
import com.prinorio.net.datasource.report.SendReportData;
import com.prinorio.net.datasource.report.SendReportNetSource;

import java.util.ArrayList;

public class ReportDataManager extends AbstractDataManager {

	public static final int WHAT_SEND_SUCESS = 3;
	public static final int WHAT_SEND_FAILED = 4;
	public static final int WHAT_GET_SUCESS = 1;
	public static final int WHAT_GET_FAILED = 2;
	public static final int WHAT_SESSION_OUT_DATA = 90030000;

	private SendReportNetSource sendReport = null;
	private GetReportNetSource getReport = null;
	/**
	 * Set by getReports and cleared only by one of the fetch listener callbacks.
	 */
	private boolean isLoading;

	public ReportDataManager(DataManagerCallBack callback) {
		super(callback);
		sendReport = new SendReportNetSource();
		DataManagerListener<SendReportData> sendListener = new DataManagerListener<SendReportData>() {

			@Override
			protected Message onSuccess(int outDateState, SendReportData data) {
				// A successful send that returns null data is reported as WHAT_SEND_FAILED.
				if (data == null) {
					return super.onFailed(WHAT_SEND_FAILED);
				} else {
					return super.onSuccess(WHAT_SEND_SUCESS, data);
				}
			}

			// Delegates unchanged, so session expiry keeps the base listener's handling and code.
			@Override
			protected Message onSessionOutDate(int outDateState) {
				return super.onSessionOutDate(outDateState);
			}

			@Override
			protected Message onFailed(int outDateState) {
				return super.onFailed(WHAT_SEND_FAILED);
			}
		};
		sendReport.setListener(sendListener);

		getReport = new GetReportNetSource();
		DataManagerListener<GetReportData> getListener = new DataManagerListener<GetReportData>() {

			@Override
			protected Message onSuccess(int outDateState, GetReportData data) {
				// Every outcome resets the flag; after a failure, for example, the next getReports
				// call returns true and requests again.
				isLoading = false;
				return super.onSuccess(WHAT_GET_SUCESS, data);
			}

			@Override
			protected Message onSessionOutDate(int outDateState) {
				isLoading = false;
				return super.onSessionOutDate(outDateState);
			}

			@Override
			protected Message onFailed(int outDateState) {
				isLoading = false;
				return super.onFailed(WHAT_GET_FAILED);
			}
		};
		getReport.setListener(getListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	public boolean getReports() {
		if (!isLoading) {
			isLoading = true;
			getReport.doRequest();
			return true;
		}
		return false;
	}

	public void sendReport(String content) {

	}

	public void sendReport(ArrayList<SendReportData.ReportItem> reasonList, String gameCode) {
		// Both values are stored on the one shared source just before doRequest, so each call
		// overwrites what the previous send set.
		sendReport.setGameCode(gameCode);
		sendReport.setReasonList(reasonList);
		sendReport.doRequest();
	}

}
