/*
 * Network data model carrying a game signature string and its type, exposed through plain getters
 * and setters.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.AbstractNetData;

public class OnlineKey extends AbstractNetData {
	/**
	 * Boxed Byte, so a type that was never set reads as null rather than 0.
	 */
	private Byte gameSignatureType;
	private String gameSignature;

	public Byte getGameSignatureType() {
		return gameSignatureType;
	}

	public void setGameSignatureType(Byte gameSignatureType) {
		this.gameSignatureType = gameSignatureType;
	}

	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}

}
