package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pirate games among those the client asked about, sent in GetGameUpgradeRespVer2.
 */
public class GameBatchPirate implements Serializable {

	private static final long serialVersionUID = -8557340068250338205L;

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
