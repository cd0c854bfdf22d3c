/*
 * Ranking list source: a SimpleGamePageNetSource that differs only by the list code it passes up.
 */
package com.prinorio.net.datasource.rankinggame;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class GameRankingNetSource extends SimpleGamePageNetSource {

	private static final String LISTCODE = "112";

	public GameRankingNetSource() {
		super(LISTCODE);
	}

}
