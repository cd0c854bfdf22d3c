/*
 * Requests the games related to one game code and turns each returned game into a GameBean tagged
 * relative_games. The game code is fixed at construction, so every request from an instance asks
 * about the same game.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetRelativeGamesReq;
import com.prinorio.net.beans.req.GetRelativeGamesResp;

import java.util.ArrayList;

public class GetRelativeGamesNetSource
        extends
        AbstractNetSource<GetRelativeGamesData, GetRelativeGamesReq, GetRelativeGamesResp> {

	private String gamecode = null;

	public GetRelativeGamesNetSource(String gamecode) {
		this.gamecode = gamecode;
	}

    @Override
    protected GetRelativeGamesReq getRequest() {
        GetRelativeGamesReq req = new GetRelativeGamesReq();
        req.setGameCode(gamecode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetRelativeGamesResp.class;
    }

    @Override
    protected GetRelativeGamesData parseResp(GetRelativeGamesResp data) {
        GetRelativeGamesData relativeGamesData = new GetRelativeGamesData();
        //Get game list
        ArrayList<Game> gamelist = data.getGameList();
        // A null list gives an empty result rather than null, because the data object starts with
        // an empty list.
        if (gamelist != null) {
            for (Game game : gamelist) {
                // The label is passed into each bean, unlike the detail source, which passes null.
                relativeGamesData.relativegames.add(new GameBean(game, "relative_games"));
            }
        }
        return relativeGamesData;
    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/getrelativegames";
    }


}
