package com.prinorio.net.datasource.search;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.SearchGameReq;
import com.prinorio.net.beans.req.SearchGameResp;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

/**
 * 按关键词搜索游戏，一次一页，换关键词前由resetSearchInfo从第一页重新开始
 */
public class SearchGameNetSource extends AbstractNetSource<GameData, SearchGameReq, SearchGameResp> {

	/**
	 * 0：关键词 1：分类 2：开发商
	 */
	private byte searchType;
	private String keyWord;
	private PageBean page = new PageBean();
	private byte gameSearchFromTag;
	private String gameSearchFromInfo;

	public SearchGameNetSource(byte searchType) {
		this.searchType = searchType;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void resetSearchInfo() {
		page.reset();
		gameSearchFromTag = 0;
		gameSearchFromInfo = null;
	}

	/**
	 * 还未收到任何页时为true
	 */
	public boolean hasNextPage() {
		return page.pageIndex == 0 || page.hasNext();
	}

	public int getCount() {
		return page.pageItemCount;
	}

	public int getCurentPage() {
		return page.pageIndex;
	}

	public byte getGameSearchFromTag() {
		return gameSearchFromTag;
	}

	public String getGameSearchFromInfo() {
		return gameSearchFromInfo;
	}

	@Override
	protected SearchGameReq getRequest() {
		SearchGameReq req = new SearchGameReq();
		req.setKeyword(keyWord);
		req.setSearchType(searchType);
		// 请求已收到页的下一页
		Page netPage = PageBean.convertToNetPage(page);
		netPage.setPageIndex(page.pageIndex + 1);
		req.setPage(netPage);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SearchGameResp.class;
	}

	@Override
	protected GameData parseResp(SearchGameResp resp) {
		GameData data = new GameData();
		page.setPage(resp.getPage());
		gameSearchFromTag = NumberUtils.getByteValue(resp.getGameSearchFromTag());
		gameSearchFromInfo = resp.getGameSearchFromInfo();
		ArrayList<Game> games = resp.getGames();
		if (games != null) {
			for (Game game : games) {
				data.items.add(new GameBean(game, "search"));
			}
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.example/searchgame";
	}

}
