/*
 * Holds a list of MyGameBean entries; the getter returns and the setter stores the same list
 * reference.
 */
package com.prinorio.local.datasource.mygame;

import java.util.ArrayList;

public class MyGamesCache {
	
	private ArrayList<MyGameBean> myGames;

	public ArrayList<MyGameBean> getMyGames() {
		return myGames;
	}

	public void setMyGames(ArrayList<MyGameBean> myGames) {
		this.myGames = myGames;
	}
	
	

}
