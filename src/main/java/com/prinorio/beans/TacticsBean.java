/*
 * Serializable client copy of a network Tactics object, holding a game code and a tactic's code,
 * title, icon URL, description and WAP URL.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.Tactics;

import java.io.Serializable;

public class TacticsBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 2179093484016449696L;
	public String gameCode;
	public String tacticsCode;
	public String tacticsTitle;
	public String tacticsIconUrl;
	public String tacticsDesc;
	public String tacticWapUrl;
	
	public TacticsBean() {
		
	}
	/**
	 * A null argument leaves every field null, the same as the no-argument constructor.
	 */
	public TacticsBean(Tactics tcs) {
		if (tcs != null) {
			this.gameCode = tcs.getGameCode();
			this.tacticsCode = tcs.getTacticsCode();
			this.tacticsTitle = tcs.getTacticsTitle();
			this.tacticsIconUrl = tcs.getTacticsIconUrl();
			this.tacticsDesc = tcs.getTacticsDesc();
			this.tacticWapUrl = tcs.getTacticWapUrl();
		}
	}
}
