/*
 * Holds one user comment on a game: game and user codes, nickname, like count, phone model, mark
 * and score, comment text, time, id and avatar. Each field is bound to a TLV tag. The user and
 * game code tags are the same numbers used in Feedback and GameEvent, so those codes use one tag
 * wherever they appear. All fields are wrapper or String types and stay null until set.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameComment implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java-serialized comments compatible across builds.
	 */
	private static final long serialVersionUID = 1469814084480875828L;

	/**
	 * Tag 10011100 is the game code tag shared with the other beans.
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	/**
	 * Tag 10011000 is the user code tag shared with Feedback and GameEvent.
	 */
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;

	@TLVAttribute(tag = 10011003, charset = "UTF-8")
	private String nickname;

	/**
	 * A Short wrapper, so it stays null, not 0, when no value was set.
	 */
	@TLVAttribute(tag = 10011211)
	private Short goodComments;

	// 记录评论时所使用的手机型号
	@TLVAttribute(tag = 10010009, charset = "UTF-8")
	private String hstype;

	@TLVAttribute(tag = 10011111)
	private Short gameMark;
	
	@TLVAttribute(tag = 10011215)
	private Short gameScore;


	@TLVAttribute(tag = 10011145, charset = "UTF-8")
	private String gameComment;

	/**
	 * A nullable Long; unboxing it without a null check throws NullPointerException.
	 */
	@TLVAttribute(tag = 10011147)
	private Long gameCommentTime;
	
	/**
	 * A nullable Integer, so a comment with no id reads null rather than 0.
	 */
	@TLVAttribute(tag = 10011151)
	private Integer gameCommentId;
	
	@TLVAttribute(tag = 10011011, charset = "UTF-8")
	private String headImg ;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Short getGoodComments() {
		return goodComments;
	}

	public void setGoodComments(Short goodComments) {
		this.goodComments = goodComments;
	}

	public String getHstype() {
		return hstype;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public Short getGameMark() {
		return gameMark;
	}

	public void setGameMark(Short gameMark) {
		this.gameMark = gameMark;
	}

	public Short getGameScore() {
		return gameScore;
	}

	public void setGameScore(Short gameScore) {
		this.gameScore = gameScore;
	}

	public String getGameComment() {
		return gameComment;
	}

	public void setGameComment(String gameComment) {
		this.gameComment = gameComment;
	}

	public Long getGameCommentTime() {
		return gameCommentTime;
	}

	public void setGameCommentTime(Long gameCommentTime) {
		this.gameCommentTime = gameCommentTime;
	}

	/**
	 * A static accessor that returns the class constant and does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getGameCommentId() {
		return gameCommentId;
	}

	public void setGameCommentId(Integer gameCommentId) {
		this.gameCommentId = gameCommentId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	
	
}
