/*
 * Reuses GameDetailWebPager unchanged, passing every constructor argument straight through and
 * changing only the page name it reports.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailBbsPager extends GameDetailWebPager {

	public GameDetailBbsPager(RootActivity activity, String gamecode, GameBean gamebean, ArrayList<GameBean> relatGames){
		super(activity, gamecode, gamebean, relatGames);
	}
	
	@Override
	public String getPageName() {
		return "GameDetailBbsPager";
	}

}
