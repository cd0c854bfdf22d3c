/*
 * Network result that sorts GameBean entries into three lists, for update, replace and pirate
 * games, filled one entry at a time through the add methods.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class UpdatePirateGames extends AbstractNetData{
	
	private ArrayList<GameBean> updateGames;
	private ArrayList<GameBean> replaceGames;
	private ArrayList<GameBean> pirateGames;
	
	/**
	 * All three lists start empty, so the getters never return null. They hand out the live lists,
	 * so changes by callers show here.
	 */
	public UpdatePirateGames() {
		updateGames = new ArrayList<GameBean>();
		replaceGames = new ArrayList<GameBean>();
		pirateGames  = new ArrayList<GameBean>();
	}
	
	public ArrayList<GameBean> getUpdateGames() {
		return updateGames;
	}
	public ArrayList<GameBean> getReplaceGames() {
		return replaceGames;
	}
	public ArrayList<GameBean> getPirateGames() {
		return pirateGames;
	}
	public void addUpdateGame(GameBean game) {
		this.updateGames.add(game);
	}
	public void addPirateGame(GameBean game) {
		this.pirateGames.add(game);
	}
	
	public void addReplaceGame(GameBean game) {
		this.replaceGames.add(game);
	}
	
	
	
}
