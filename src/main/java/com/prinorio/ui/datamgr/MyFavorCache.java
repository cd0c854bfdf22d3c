package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.beans.GameBean;

import java.util.ArrayList;

/**
 * @Description 提供对收藏游戏的添加及取消收藏的支持
 * 
 * @Klass_name MyFavorCache
 */
public class MyFavorCache {

	/**
	 * 收藏的游戏列表
	 */
	private ArrayList<GameBean> favorGames;

	/**
	 * @Description 获取收藏游戏列表
	 * @return
	 */
	public ArrayList<GameBean> getFavorGames() {
		return favorGames;
	}

	/**
	 * @Description 设置收藏游戏列表
	 * @param favorGames
	 */
	public void setFavorGames(ArrayList<GameBean> favorGames) {
		this.favorGames = favorGames;
	}

	/**
	 * @Description 收藏单个游戏
	 * @param game
	 */
	public void addGame(GameBean game) {
		if (favorGames == null) {
			favorGames = new ArrayList<GameBean>();
		}

		// Duplicates are detected by package name, while containsGame and removeGame match by
		// gameCode.
		for (GameBean oneGame : favorGames) {
			if (oneGame.gamePkgName.equals(game.gamePkgName)) {
				return;
			}
		}
		favorGames.add(game);
	}

	/**
	 * @Description 判断此游戏是否已被收藏
	 * @param game
	 */
	public boolean containsGame(GameBean game) {
		if (favorGames != null) {
			for (GameBean oneGame : favorGames) {
				if (TextUtils.equals(oneGame.gameCode, game.gameCode)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * @Description 取消收藏某个游戏
	 * @param game
	 */
	public void removeGame(GameBean game) {
		if (favorGames != null) {
			// Removing inside an index loop shifts the next element into slot i, so that element
			// is not checked.
			for (int i = 0; i < favorGames.size(); i++) {
				GameBean oneGame = favorGames.get(i);
				if (TextUtils.equals(oneGame.gameCode, game.gameCode)) {
					favorGames.remove(oneGame);
				}
			}
		}
	}
}
