/*
 * Shows a game's news page by reusing GameDetailWebPager unchanged with the given url; only the
 * page name it reports differs.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailNewsPager extends GameDetailWebPager {

	public GameDetailNewsPager(RootActivity activity, String url, GameBean curGameBean,
			ArrayList<GameBean> relativeGames) {
		super(activity, url, curGameBean, relativeGames);
	}

	@Override
	public String getPageName() {
		return "GameDetailNewsPager";
	}

}
