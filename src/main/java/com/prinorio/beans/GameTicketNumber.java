/*
 * Serializable holder for one ticket as read from TLV-encoded data: its code, name, number, type,
 * status, face value and end time, plus the game it belongs to. Each field's tag tells the codec
 * which attribute fills it, and only the String fields name a charset. The class has only getters
 * and setters, with no checks or conversions. TicketNumberData collects these objects in a list
 * next to a total count.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicketNumber implements Serializable {
	@TLVAttribute(tag = 20111040, charset = "UTF-8")
	private String ticketCode;
	@TLVAttribute(tag = 20111043, charset = "UTF-8")
	private String ticketName;
	/**
	 * The end time is kept as a raw Long, and ticketEndTimeDesc holds a separate text form;
	 * nothing here derives one from the other.
	 */
	@TLVAttribute(tag = 20111046)
	private Long ticketEndTime;// 截止时间
	@TLVAttribute(tag = 20111047)
	private Byte ticketType;// leixing
	/**
	 * These three game fields reuse the tags of GameTicketItem's game fields.
	 */
	@TLVAttribute(charset = "UTF-8", tag = 10011100)
	private String gameCode;
	@TLVAttribute(charset = "UTF-8", tag = 10011109)
	private String gameName;

	@TLVAttribute(charset = "UTF-8", tag = 10011113)
	private String gameIconSmall;
	/**
	 * Stored as the Integer received, with no unit conversion here.
	 */
	@TLVAttribute(tag = 20111045)
	private Integer realAmount;// 面值
	@TLVAttribute(charset = "UTF-8", tag = 20111052)
	private String ticketEndTimeDesc;

	@TLVAttribute(tag = 20111050)
	private Byte ticketStatus;
	/**
	 * Unlike GameTicketItem, the ticket number here is a String under a different tag.
	 */
	@TLVAttribute(tag = 20111049, charset = "UTF-8")
	private String ticketNumber;


	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public Long getTicketEndTime() {
		return ticketEndTime;
	}

	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}

	public Byte getTicketType() {
		return ticketType;
	}

	public void setTicketType(Byte ticketType) {
		this.ticketType = ticketType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Integer getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getTicketEndTimeDesc() {
		return ticketEndTimeDesc;
	}

	public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
		this.ticketEndTimeDesc = ticketEndTimeDesc;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public Byte getTicketStatus() {
		return ticketStatus;
	}

	public void setTicketStatus(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

}
