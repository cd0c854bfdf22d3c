package com.prinorio.net.datasource.base;

import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetGameListResp;

/**
 * 按列表code分页获取列表项（游戏、分类、专题、公告等），每次请求取已收到页的下一页
 */
public class SimpleGamePageNetSource extends AbsPageNetSource<GameTypeData, GetGameListReq, GetGameListResp> {

	private String listCode;
	private Byte listTag;
	/**
	 * 已收到page所指的页，下次请求取下一页；请求失败时再次请求同一页
	 */
	private boolean pageLoaded = false;

	public SimpleGamePageNetSource(String listCode) {
		super();
		this.listCode = listCode;
	}

	public SimpleGamePageNetSource(String listCode, byte listTag) {
		this(listCode);
		this.listTag = listTag;
	}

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
	protected GameTypeData parseResp(GetGameListResp resp) {
		GameTypeData data = new GameTypeData(listCode);
		data.setGameTypes(resp.getGameList());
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
