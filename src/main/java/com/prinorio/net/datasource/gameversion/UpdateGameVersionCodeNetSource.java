/*
 * Asks the server which of the given installed games have upgrades, then sorts the reply into
 * groups. UpdateGamesVersionCode copies each GameBean's package name, version code and hash into a
 * Game, stores them in gameList and starts the request. getRequest then wraps that list. parseResp
 * turns each returned batch into GameBean entries inside an UpdateMyGamesInfo for the listener set
 * in the constructor.
 */
package com.prinorio.net.datasource.gameversion;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.UpdateMyGamesInfo;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GameBatchGift;
import com.prinorio.net.beans.req.GetGameUpgradeReqVer2;
import com.prinorio.net.beans.req.GetGameUpgradeRespVer2;

import java.util.ArrayList;

public class UpdateGameVersionCodeNetSource extends AbstractNetSource<UpdateMyGamesInfo, GetGameUpgradeReqVer2, GetGameUpgradeRespVer2> {
	
	/**
	 * Holds the request list between UpdateGamesVersionCode and getRequest. It is created on first
	 * use and cleared, not replaced, on later calls.
	 */
	private ArrayList<Game> gameList = null;
	
	public UpdateGameVersionCodeNetSource(NetSourceListener<UpdateMyGamesInfo> listener) {
		setListener(listener);
	}
	
	public void UpdateGamesVersionCode(ArrayList<GameBean> games) {
		// A null or empty input returns here, so no request is started.
		if(games==null||games.size()==0) return;
		if(gameList==null) gameList = new ArrayList<Game>();
		else gameList.clear();
		  
		for(GameBean oneGame : games){
			Game requestGame = new Game();
		    requestGame.setGamePkgName(oneGame.gamePkgName);
		    requestGame.setGameVerInt(oneGame.gameVersionCode);
		    requestGame.setGameHashcode(oneGame.gameHashcode);
		    gameList.add(requestGame);
		}
		doRequest();
	}

	@Override
	protected GetGameUpgradeReqVer2 getRequest() {
		GetGameUpgradeReqVer2 request = new GetGameUpgradeReqVer2();
		request.setGameList(gameList);
		return request;
	}

	@Override
	protected UpdateMyGamesInfo parseResp(GetGameUpgradeRespVer2 resp) {
		// A null response yields null rather than an empty UpdateMyGamesInfo.
		if (resp == null) {
			return null;
		}
		UpdateMyGamesInfo updateGamesData = new UpdateMyGamesInfo();
		GameBatchUpdate gameBatchUpdate = resp.getGameBatchUpdate();
		// This local list shadows the field, so parsing leaves the request list untouched. Each of
		// the four batches below is optional: a missing batch, null list or empty list leaves that
		// group empty. Every Game is wrapped in a GameBean built with a null second argument.
		ArrayList<Game> gameList;
		if (gameBatchUpdate != null) {
			gameList = gameBatchUpdate.getGameList();
			if (gameList != null && gameList.size() > 0) {
				for (Game oneGame : gameList) {
					GameBean updateGame = new GameBean(oneGame, null);
					updateGamesData.addUpdateGame(updateGame);
				}
			}
		}

		GameBatchPirate gameBatchPirate = resp.getGameBatchPirate();
		if (gameBatchPirate != null) {
			gameList = gameBatchPirate.getGameList();
			if (gameList != null && gameList.size() > 0) {
				for (Game oneGame : gameList) {
					GameBean pirateGame = new GameBean(oneGame, null);
					updateGamesData.addPirateGame(pirateGame);
				}
			}
		}

		GameBatchReplace gameBatchReplace = resp.getGameBatchReplace();
		if (gameBatchReplace != null) {
			gameList = gameBatchReplace.getGameList();
			if (gameList != null && gameList.size() > 0) {
				for (Game oneGame : gameList) {
					GameBean replaceGame = new GameBean(oneGame, null);
					updateGamesData.addReplaceGame(replaceGame);
				}
			}
		}

		GameBatchGift gameBatchGift = resp.getGameBatchGift();
		if (gameBatchGift != null) {
			gameList = gameBatchGift.getGameList();
			if (gameList != null && gameList.size() > 0) {
				for (Game oneGame : gameList) {
	
					GameBean giftGame = new GameBean(oneGame, null);
					updateGamesData.addGiftGames(giftGame);
				}
			}
		}		
		
		return updateGamesData;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameUpgradeRespVer2.class;
	}
	
	@Override
    public String getUrl() {
        return "http://gis.vendor.example/getgameupgradever2";
    }
	
}
