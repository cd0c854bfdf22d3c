/*
 * Supplies list code "103" to the GamePageNetSource base through its constructor.
 */
package com.prinorio.net.datasource.onlinegame;

import com.prinorio.net.datasource.base.GamePageNetSource;

public class OnlineGameNetSource extends GamePageNetSource {

	private static final String LISTCODE = "103";
	
	public OnlineGameNetSource(){
		super(LISTCODE);
	}
}
