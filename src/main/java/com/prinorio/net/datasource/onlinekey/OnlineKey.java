/*
 * Holds a game code, set by OnlineGameKeyNetSource's constructor, plus the signature and signature
 * type copied from its response.
 */
package com.prinorio.net.datasource.onlinekey;

import com.prinorio.net.AbstractNetData;
import com.prinorio.util.NumberUtils;

public class OnlineKey extends AbstractNetData{
	
	private Byte gameSignatureType;
	private String gameSignature;
	private String gameCode;
	
	public Byte getGameSignatureType() {
		return gameSignatureType;
	}
	public void setGameSignatureType(Byte gameSignatureType) {
		// The type is passed through NumberUtils.getByteValue rather than stored as given.
		this.gameSignatureType = NumberUtils.getByteValue(gameSignatureType);
	}
	public String getGameSignature() {
		return gameSignature;
	}
	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}
	public String getGameCode() {
		return gameCode;
	}
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
