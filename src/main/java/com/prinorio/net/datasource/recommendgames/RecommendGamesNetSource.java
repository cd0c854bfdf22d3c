/*
 * Recommended-games source: a GamePageNetSource that differs only by the public list code it
 * passes up.
 */
package com.prinorio.net.datasource.recommendgames;

import com.prinorio.net.datasource.base.GamePageNetSource;

public class RecommendGamesNetSource extends GamePageNetSource {

	public static final String LISTCODE = "200";

	public RecommendGamesNetSource() {
		super(LISTCODE);
	}

}
