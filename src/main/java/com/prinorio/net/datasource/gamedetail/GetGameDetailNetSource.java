/*
 * Requests the detail of one game, identified by game code and package name, and wraps the
 * returned game in a GameBean. getRequest reads both identifiers from fields when it builds the
 * request. The setters and updateGamecodeAndPkgName therefore change what the next request asks
 * for without creating a new source.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameDetailReq;
import com.prinorio.net.beans.req.GetGameDetailResp;

public class GetGameDetailNetSource
        extends AbstractNetSource<GetGameDetailData, GetGameDetailReq,GetGameDetailResp> {
	
	private String gamecode;
	private String gamePkgName;
	public GetGameDetailNetSource(String gamecode, String gamePkgName){
		this.gamecode = gamecode;
		this.gamePkgName = gamePkgName;
	}
	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}
	public void setgamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

    @Override
    protected GetGameDetailReq getRequest() {
        GetGameDetailReq req = new GetGameDetailReq();
        req.setGameCode(gamecode);
        req.setGamePkgName(gamePkgName);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameDetailResp.class;
    }

    @Override
    protected GetGameDetailData parseResp(GetGameDetailResp data) {
        GetGameDetailData detailData = new GetGameDetailData();
        Game game = data.getGame();
        if (game != null) {
            // A response without a game leaves gameItem null, so callers must check it before use.
            detailData.gameItem = new GameBean(game, null);
        }
        return detailData;
    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/getgamedetail";
    }

    /**
     * Sets both identifiers in one call, so the next request never pairs a new code with an old
     * package name.
     */
    public void updateGamecodeAndPkgName(String inGamecode, String inGamePkgName) {
        gamecode = inGamecode;
        gamePkgName = inGamePkgName;
    }

}
