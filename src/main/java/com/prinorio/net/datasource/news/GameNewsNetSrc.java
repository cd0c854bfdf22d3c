/*
 * Loads the news list one page at a time, with the page field carrying state between requests.
 * getRequest asks for the page after page.pageIndex. parseResp wraps the response's links in
 * GameNewsData and updates page from the response's page info, and hasMoreNews then reads that
 * info.
 */
package com.prinorio.net.datasource.news;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetNewsListReq;
import com.prinorio.net.beans.req.GetNewsListResp;

public class GameNewsNetSrc extends
		AbstractNetSource<GameNewsData, GetNewsListReq, GetNewsListResp> {

	// 当前最新的页码
	private PageBean page = new PageBean();

	public boolean hasMoreNews() {
		return page.hasNext();
	}

	@Override
	protected GetNewsListReq getRequest() {
		GetNewsListReq req = new GetNewsListReq();
		Page NetPage = PageBean.convertToNetPage(page);
		// For example, when pageIndex is 2 the request asks for page 3.
		NetPage.setPageIndex(page.pageIndex+1);
		req.setPage(NetPage);

		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetNewsListResp.class;
	}

	@Override
	protected GameNewsData parseResp(GetNewsListResp resp) {
		GameNewsData data;
		if (resp == null) {
			data = null;
		} else {
			data = new GameNewsData();
			data.addNews(resp.getWapLinkList());
			Page pageInfo = resp.getPage();
			page.setPage(pageInfo);
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getnewslist";
	}

}
