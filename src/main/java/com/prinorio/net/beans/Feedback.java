/*
 * Holds one feedback message: id, user and game codes, content, message type, status and creation
 * time, each mapped to a TLV tag. Id, type and status are primitives and read 0 when unset, while
 * createTime is a Long and can be null.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 意见反馈
 * */
public class Feedback implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java-serialized feedback compatible across builds.
	 */
	private static final long serialVersionUID = -143774256883570214L;

	/**
	 * A primitive int, so a feedback item that was never given an id reads 0.
	 */
	@TLVAttribute(tag = 20012007)
	private int feedbackId;

	/**
	 * 用户编码
	 * */
	@TLVAttribute(tag = 10011000)
	private String userCode;

	/**
	 * 游戏编码
	 * */
	@TLVAttribute(tag = 10011100)
	private String gameCode;

	/**
	 * 消息内容
	 * */
	@TLVAttribute(tag = 20012001)
	private String msgContent;

	/**
	 * 消息类型 如：系统消息:1,版本更新:2
	 * */
	@TLVAttribute(tag = 20012006)
	private short msgFlag;
	/**
	 * 状态
	 * */
	@TLVAttribute(tag = 20012004)
	private short msgStatus;
	/**
	 * 创建时间
	 * */
	@TLVAttribute(tag = 1015)
	private Long createTime;

	public int getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(int feedbackId) {
		this.feedbackId = feedbackId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public short getMsgFlag() {
		return msgFlag;
	}

	public void setMsgFlag(short msgFlag) {
		this.msgFlag = msgFlag;
	}

	public short getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(short msgStatus) {
		this.msgStatus = msgStatus;
	}

	/**
	 * May be null; callers that unbox to long must check first.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

}
