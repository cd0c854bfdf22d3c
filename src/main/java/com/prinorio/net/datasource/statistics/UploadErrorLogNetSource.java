/*
 * Sends error reports through one shared static instance. Each static sendErrorLog overload turns
 * its input into text and a code, overwrites the instance's two fields, then calls doRequest, and
 * getRequest copies those fields into the request. getExceptionDetail turns exceptions into text,
 * and parseResp ignores the response.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.net.beans.req.UploadErrorLogResp;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UploadErrorLogNetSource extends
		AbstractNetSource<StatisticsData, UploadErrorLogReq, UploadErrorLogResp> {

	public static final int TERMINAL_ERROR = 1;
	public static final int SERVER_ERROR = 2;
	public static final int BOSS_CONFIG_ERROR = 3;
	
	public static final int	TERMINAL_CRASH_ERROR = 119;

	private String errorInfo;
	private Integer errorCode;

	/**
	 * Created lazily on the first call and reused afterwards; its fields hold only the latest
	 * error.
	 */
	private static UploadErrorLogNetSource dataManager;

	private UploadErrorLogNetSource(String errorInfo, Integer errorCode) {
		this.errorInfo = errorInfo;
		this.errorCode = errorCode;
	}

	public static void sendErrorLog(String errorInfo) {
		// TERMINAL_ERROR boxes to Integer, so sendErrorLog("x") sends the text "x" with code 1.
		sendErrorLog(errorInfo, TERMINAL_ERROR);
	}

	public static void sendErrorLog(Throwable e) {
		sendErrorLog(getExceptionDetail(e),TERMINAL_ERROR);
	}

	public static void sendErrorLog(Throwable e, int errorType) {
		sendErrorLog(getExceptionDetail(e), errorType);
	}

	public static void  sendErrorLog(Throwable e, Integer errorCode){
		sendErrorLog(getExceptionDetail(e), errorCode);
	}
	
	public static void sendErrorLog(String errorInfo, Integer errorCode) {
		if (dataManager == null) {
			dataManager = new UploadErrorLogNetSource(errorInfo, errorCode);
		} else {
			dataManager.errorInfo = errorInfo;
			dataManager.errorCode = errorCode;
		}
		dataManager.doRequest();
	}

	@Override
	protected UploadErrorLogReq getRequest() {
		UploadErrorLogReq request = new UploadErrorLogReq();
		request.setEventErrorInfo(errorInfo);
		request.setEventErrorCode(errorCode);
		return request;
	}

	@Override
	protected StatisticsData parseResp(UploadErrorLogResp data) {
		return null;
	}

	@Override
	public String getUrl() {
		return "http://dts.gamehub.example/uploaderrorlog";
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return UploadErrorLogResp.class;
	}
	
	/**
	 * On success it returns the stack trace wrapped in CRLF pairs; if printing throws, for example
	 * a NullPointerException when e is null, the placeholder text is returned instead.
	 */
	public static String getExceptionDetail(Throwable e) {
		String detail = "bad getErrorInfoFromException";
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			detail = "\r\n" + sw.toString() + "\r\n";
		} catch (Exception e2) {
			return detail;
		}
		return detail;
	}

}
