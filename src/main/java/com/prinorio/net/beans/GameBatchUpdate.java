package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The games with a newer version among those the client asked about, sent in GetGameUpgradeRespVer2.
 */
public class GameBatchUpdate implements Serializable {

	private static final long serialVersionUID = 52853879856424600L;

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
