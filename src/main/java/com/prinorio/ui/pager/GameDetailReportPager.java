/*
 * Shows a game's report page by reusing GameDetailWebPager unchanged with the given url; only the
 * page name it reports differs.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailReportPager extends GameDetailWebPager {

	public GameDetailReportPager(RootActivity activity, String url, GameBean curGameBean,
			ArrayList<GameBean> relativeGames) {
		super(activity, url, curGameBean, relativeGames);
	}

	@Override
	public String getPageName() {
		return "GameDetailReportPager";
	}

}
