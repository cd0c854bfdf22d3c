package com.prinorio.net.datasource.base;

import com.prinorio.net.beans.req.GetGameListResp;

/**
 * 按列表code分页获取列表项（游戏、分类、专题、公告等），每次请求取已收到页的下一页
 */
public class SimpleGamePageNetSource extends ListCodePageNetSource<GameTypeData> {

	public SimpleGamePageNetSource(String listCode) {
		super(listCode, null);
	}

	public SimpleGamePageNetSource(String listCode, byte listTag) {
		super(listCode, listTag);
	}

	@Override
	protected GameTypeData parseList(GetGameListResp resp) {
		GameTypeData data = new GameTypeData(listCode);
		data.setGameTypes(resp.getGameList());
		return data;
	}
}
