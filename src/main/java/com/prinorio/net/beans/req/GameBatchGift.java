package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The games with gifts among those the client asked about, sent in GetGameUpgradeRespVer2.
 */
public class GameBatchGift implements Serializable {

	private static final long serialVersionUID = 3921508716542097318L;

	// 与GetGameUpgradeReqVer2同一tag
	@TLVAttribute(tag = 10020004)
	private ArrayList<Game> gameList;

	public ArrayList<Game> getGameList() {
		return gameList;
	}

	public void setGameList(ArrayList<Game> gameList) {
		this.gameList = gameList;
	}
}
