/*
 * Fetches the detail of the single notice whose id is given at construction, via
 * NoticeDetailNetSource, using a listener with no overrides. getNotice starts the request, and
 * handleMessage ignores every message it receives.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.notice.NoticeDetailData;
import com.prinorio.net.datasource.notice.NoticeDetailNetSource;

public class NoticeDataManager extends AbstractDataManager {

	private NoticeDetailNetSource noticeDetailNetSource;

	public NoticeDataManager(DataManagerCallBack callBack, int noticeId) {
		super(callBack);
		noticeDetailNetSource = null;
		noticeDetailNetSource = new NoticeDetailNetSource(noticeId);
		DataManagerListener<NoticeDetailData> listener = new DataManagerListener<NoticeDetailData>();
		noticeDetailNetSource.setListener(listener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	}

	/**
	 * Each call issues another request on the same source and listener.
	 */
	public void getNotice(){
		noticeDetailNetSource.doRequest();
	}
	
}
