package com.prinorio.net.datasource.base;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetGameListResp;

/**
 * 按列表code（及可选的列表tag）分页获取列表，每次请求取已收到页的下一页；子类把返回的列表转成各自的数据
 */
public abstract class ListCodePageNetSource<T extends AbstractNetData>
		extends AbsPageNetSource<T, GetGameListReq, GetGameListResp> {

	protected String listCode;
	private Byte listTag;
	/**
	 * 已收到page所指的页，下次请求取下一页；请求失败时再次请求同一页
	 */
	protected boolean pageLoaded = false;

	public ListCodePageNetSource(String listCode, Byte listTag) {
		super();
		this.listCode = listCode;
		this.listTag = listTag;
	}

	/** The list of one received page as the subclass's data. */
	protected abstract T parseList(GetGameListResp resp);

	@Override
	protected GetGameListReq getRequest() {
		if (pageLoaded) {
			nextPage();
			pageLoaded = false;
		}
		GetGameListReq req = new GetGameListReq();
		req.setListCode(listCode);
		req.setListTag(listTag);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameListResp.class;
	}

	@Override
	protected T parseResp(GetGameListResp resp) {
		T data = parseList(resp);
		if (resp.getPage() != null) {
			page.setPageCount(resp.getPage().getPageCount());
			pageLoaded = true;
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getgamelist";
	}

	/**
	 * 未收到任何页时为true
	 */
	public boolean hasNextPage() {
		return page.getPageCount() == null || page.getPageIndex().intValue() < page.getPageCount().intValue();
	}

	public int getCurrentPage() {
		return page.getPageIndex().intValue();
	}
}
