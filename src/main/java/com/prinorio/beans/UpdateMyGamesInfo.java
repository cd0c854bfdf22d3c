/*
 * Network data sorting games into four lists: update, replace, pirate and gift. Each list is
 * created empty in the constructor, so the add methods never meet a null list. Each add method
 * appends to its own list, and each getter returns that live list, so additions show through
 * references handed out earlier.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class UpdateMyGamesInfo extends AbstractNetData {
	private ArrayList<GameBean> updateGames ;
	private ArrayList<GameBean> replaceGames ;
	private ArrayList<GameBean> pirateGames ;
	private ArrayList<GameBean> giftGames;
	
	public UpdateMyGamesInfo() {
		updateGames = new ArrayList<GameBean>();
		replaceGames = new ArrayList<GameBean>();
		pirateGames = new ArrayList<GameBean>();
		giftGames = new ArrayList<GameBean>();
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
		updateGames.add(game);
	}
	
	
	public void addPirateGame(GameBean pirateGame){
		pirateGames.add(pirateGame);
	}
	public void addReplaceGame(GameBean replaceGame){
		replaceGames.add(replaceGame);
	}
	/**
	 * Adds a single game despite the plural name.
	 */
	public void addGiftGames(GameBean giftGame){
		giftGames.add(giftGame);
	}
	public ArrayList<GameBean> getGiftGames(){
		return giftGames;
	}
}
