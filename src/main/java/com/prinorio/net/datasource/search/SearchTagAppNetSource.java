/*
 * Searches games by tag, one page at a time. The PageBean field persists across requests:
 * getRequest asks for the page after its current index, and parseResp hands the response's Page to
 * it, which hasNextPage and getCount then read.
 */
package com.prinorio.net.datasource.search;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameTagToListReq;
import com.prinorio.net.beans.req.GetGameTagToListResp;
import com.prinorio.net.datasource.base.GameData;

import java.util.ArrayList;

public class SearchTagAppNetSource extends AbstractNetSource<GameData, GetGameTagToListReq, GetGameTagToListResp>
{
	
	private PageBean page;
	private String appTag;
	
	public SearchTagAppNetSource()
	{
		this.page = new PageBean();
		// Stays null until setAppTag is called; requests built before that carry a null tag.
		this.appTag = null;
	}
	
	public void setAppTag(String tag)
	{
		this.appTag = tag;
	}

	@Override
	protected GameData parseResp(GetGameTagToListResp resp)
	{
		if (resp == null)
		{
			// A null response yields null rather than empty data, and leaves page untouched.
			return null;
		}

		GameData data = new GameData();
		ArrayList<Game> games = resp.getGames();
		Page netPage = resp.getPage();
		if (page != null)
		{
			page.setPage(netPage);
		}
		if (games != null)
		{
			for (Game game : games)
			{
				// Each returned game becomes one GameBean, in response order; a null game list
				// leaves data.items as it was created.
				GameBean item = new GameBean(game,"search");
				data.items.add(item);
			}
		}

		return data;
	}

	@Override
	protected GetGameTagToListReq getRequest()
	{
		GetGameTagToListReq req = new GetGameTagToListReq();
		req.setGameTag(appTag);
		Page netPage = PageBean.convertToNetPage(page);
		// Overrides the index copied from page so the request targets the next page, e.g. a
		// pageIndex of 2 requests 3.
		netPage.setPageIndex(page.pageIndex + 1);
		req.setPage(netPage);
		return req;
	}

	@Override
	public String getUrl()
	{
		return "http://api.example/getgametagtolist";
	}

	@Override
	protected Class<? extends BaseResp> getRespClass()
	{
		return GetGameTagToListResp.class;
	}
	
	public boolean hasNextPage()
	{
		return page.hasNext();
	}
	
	public int getCount()
	{
		return page.pageItemCount;
	}

}
