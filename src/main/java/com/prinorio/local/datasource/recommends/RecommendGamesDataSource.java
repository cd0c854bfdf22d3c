/*
 * Keeps recommended games in a static in-memory list backed by the RecommendGamesDAO table.
 * initRecommendGamesData must run first, because it creates both the DAO and the list that every
 * other method uses. The list is loaded from the table on first read, and refresh and delete calls
 * then change the list and the table together.
 */
package com.prinorio.local.datasource.recommends;

import com.prinorio.beans.GameBean;
import com.prinorio.database.dao.RecommendGamesDAO;

import java.util.ArrayList;

public class RecommendGamesDataSource {
	private static RecommendGamesDAO recommendGamesDAO;
	private static final String TAG = "RecommendGamesDataSource";

	public static void initRecommendGamesData() {
		recommendGamesDAO = new RecommendGamesDAO();
		recommendGames = new ArrayList<GameBean>();
	}
	
	public static ArrayList<GameBean> recommendGames;
	
	public static ArrayList<GameBean> getRecommendGames(){
		// An empty list triggers a reload from the DAO, so the cache is read from the table again
		// whenever it is empty.
		if(recommendGames==null||recommendGames.size()==0){
			ArrayList<GameBean> tempRecommendGames = recommendGamesDAO.fetchRecommendGames();
			if(tempRecommendGames!=null){
				recommendGames.addAll(tempRecommendGames);
			}
		}
		return recommendGames;
	}
	
	public static void refreshRecommendGamesData(ArrayList<GameBean> games, boolean addAll) {
		if (games == null || games.size() == 0) {
			return;
		}
		// The addAll branch appends only in memory. The replace branch also clears and refills the
		// table, so the database matches the new list.
		if (addAll) {
			recommendGames.addAll(games);
		} else {
			recommendGames.clear();
			recommendGames.addAll(games);
			recommendGamesDAO.clearTable();
			for (GameBean gameBean : games) {
				recommendGamesDAO.insertGame(gameBean);
			}
		}
	}
	
	public static void deleteGames(ArrayList<GameBean> removeGames){
		if(removeGames==null||removeGames.size()==0){
			return;
		}
		recommendGames.removeAll(removeGames);
		for(GameBean gameBean:removeGames){
			// Rows are removed by gamePkgName, while the in-memory removal relies on GameBean
			// equality.
			recommendGamesDAO.deleteDataByPkgName(gameBean.gamePkgName);
		}
	}

}
