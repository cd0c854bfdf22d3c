/*
 * Requests one notice's detail by id: the constructor fixes the id, getRequest puts it into a
 * GetActivityReq, and parseResp wraps the returned activity in NoticeDetailData.
 */
package com.prinorio.net.datasource.notice;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.GetActivityReq;
import com.prinorio.net.beans.req.GetActivityResp;

/**
 * 公告详情页面的 数据请求类
 * 
 */
public class NoticeDetailNetSource extends
		AbstractNetSource<NoticeDetailData, GetActivityReq, GetActivityResp> {

	/**
	 * 公告的id
	 */
	private int noticeId;

	public NoticeDetailNetSource(int noticeId) {
		this.noticeId = noticeId;
	}

	@Override
	protected GetActivityReq getRequest() {
		GetActivityReq req = new GetActivityReq();
		req.setActivityId(noticeId);
		return req;
	}

	@Override
	protected Class<GetActivityResp> getRespClass() {
		return GetActivityResp.class;
	}

	@Override
	protected NoticeDetailData parseResp(GetActivityResp resp) {
		// A response without an activity still produces a data object, with its notice left null.
		NoticeDetailData data = new NoticeDetailData();
		data.setNotice(resp.getActivity());
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getactivity";
	}

}
