package com.prinorio.net.datasource.base;

import com.prinorio.beans.PageBean;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetGameListResp;

/**
 * 按列表code分页获取游戏列表，每次请求取已收到页的下一页
 */
public class GamePageNetSource extends AbsPageNetSource<GameData, GetGameListReq, GetGameListResp> {

	private String listCode;
	/**
	 * 已收到page所指的页，下次请求取下一页；请求失败时再次请求同一页
	 */
	private boolean pageLoaded = false;

	public GamePageNetSource(String listCode) {
		super();
		this.listCode = listCode;
	}

	@Override
	protected GetGameListReq getRequest() {
		if (pageLoaded) {
			nextPage();
			pageLoaded = false;
		}
		GetGameListReq req = new GetGameListReq();
		req.setListCode(listCode);
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameListResp.class;
	}

	@Override
	protected GameData parseResp(GetGameListResp resp) {
		GameData data = new GameData();
		data.setGameBean(resp.getGameList());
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

	public PageBean getPage() {
		PageBean pageBean = new PageBean();
		pageBean.setPage(page);
		return pageBean;
	}

	/**
	 * 恢复已收到的分页，下次请求从其下一页开始
	 */
	public void setPage(PageBean pageBean) {
		page = PageBean.convertToNetPage(pageBean);
		pageLoaded = true;
	}
}
