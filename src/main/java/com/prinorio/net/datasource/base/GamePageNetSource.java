package com.prinorio.net.datasource.base;

import com.prinorio.beans.PageBean;
import com.prinorio.net.beans.req.GetGameListResp;

/**
 * 按列表code分页获取游戏列表，每次请求取已收到页的下一页
 */
public class GamePageNetSource extends ListCodePageNetSource<GameData> {

	public GamePageNetSource(String listCode) {
		super(listCode, null);
	}

	@Override
	protected GameData parseList(GetGameListResp resp) {
		GameData data = new GameData();
		data.setGameBean(resp.getGameList());
		return data;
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
