/*
 * Sets up the shared paged game-list source with list code 201 through its constructor.
 */
package com.prinorio.net.datasource.nessary;

import com.prinorio.net.datasource.base.GamePageNetSource;

public class NessaryGamesNetSource extends GamePageNetSource {
	public static final String LISTCODE="201";
	// 必玩游戏，列表编号201
	public NessaryGamesNetSource() {
		super(LISTCODE);
	}

}
