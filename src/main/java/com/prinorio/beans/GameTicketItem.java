/*
 * Serializable holder pairing a game's code, name and small icon with an integer ticket number.
 * Each field carries a TLV tag so a TLV bean codec can fill it from wire attributes, and the plain
 * getters and setters apply no checks.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * Ticket number of a game, with the game details
 */
public class GameTicketItem implements Serializable {
	/**
	 * Game code
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	/**
	 * gameName and gameIconSmall, like gameCode above, use the same tags as the like-named fields
	 * of GameTicketNumber, so both beans read those attributes from the same tags.
	 */
	@TLVAttribute(charset = "UTF-8", tag = 10011109)
	private String gameName;
	@TLVAttribute(charset = "UTF-8", tag = 10011113)
	private String gameIconSmall;
	@TLVAttribute(charset = "UTF-8", tag = 1036)
	private Integer ticketNumber;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public Integer getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(Integer ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

}
