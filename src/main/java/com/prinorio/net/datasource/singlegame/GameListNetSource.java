/*
 * Pages a game list for whatever list code the caller passes to the base.
 */
package com.prinorio.net.datasource.singlegame;

import com.prinorio.net.datasource.base.GamePageNetSource;

public class GameListNetSource extends GamePageNetSource {

	public GameListNetSource(String listCode) {
		super(listCode);
	}
}
