/*
 * Carries one message record whose six fields are bound to TLVAttribute tags, with getters and
 * setters only. Every field except userCode is a primitive, so a value never set reads back as 0
 * rather than null, and a real 0 cannot be told apart from an absent one.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class Message implements Serializable {

	private static final long serialVersionUID = -143774256883570214L;

	/**
	 * messageId is a primitive int; an unset id reads as 0, the same as an id of 0.
	 */
	@TLVAttribute(tag = 20012000)
	private int messageId;

	@TLVAttribute(tag = 10011000)
	private String userCode;

	@TLVAttribute(tag = 20012001)
	private String msgContent;

	@TLVAttribute(tag = 20012003)
	private short msgType;

	@TLVAttribute(tag = 20012004)
	private short msgStatus;

	@TLVAttribute(tag = 1015)
	private long createTime;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public short getMsgType() {
		return msgType;
	}

	public void setMsgType(short msgType) {
		this.msgType = msgType;
	}

	public short getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(short msgStatus) {
		this.msgStatus = msgStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
