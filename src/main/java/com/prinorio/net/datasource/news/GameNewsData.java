/*
 * Accumulates news links: each addNews call wraps every WapLink as a WapLinkBean and appends it to
 * the list getGameNews returns; a null list is skipped.
 */
package com.prinorio.net.datasource.news;

import com.prinorio.beans.WapLinkBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.WapLink;

import java.util.ArrayList;

public class GameNewsData extends AbstractNetData{

	private ArrayList<WapLinkBean> gameNews = new ArrayList<WapLinkBean>();

	public ArrayList<WapLinkBean> getGameNews() {
		return gameNews;
	}

	public void addNews(ArrayList<WapLink> newses) {
		if (newses != null) {
			for (WapLink news : newses) {
				WapLinkBean oneNews = new WapLinkBean(news);
				gameNews.add(oneNews);
			}

		}
	}
}
