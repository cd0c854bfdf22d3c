package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * A message to the user. The read, delete and checked flags are local state kept with
 * the message in the database and the message list; they are not sent.
 */
public class UserMsg implements Serializable {

	private static final long serialVersionUID = 3131849385240289121L;

	// 消息id
	@TLVAttribute(tag = 20012000)
	private Long msgId;

	// 消息标题
	@TLVAttribute(tag = 20012020, charset = "UTF-8")
	private String msgTitle;

	// 消息内容，与Message.msgContent同一tag
	@TLVAttribute(tag = 20012001, charset = "UTF-8")
	private String msgCntent;

	// 消息时间（显示用）
	@TLVAttribute(tag = 20012021, charset = "UTF-8")
	private String msgTimeNick;

	// 是否已读
	private boolean read;

	// 是否已删除
	private boolean delete;

	// 列表中是否选中
	private boolean checked;

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgCntent() {
		return msgCntent;
	}

	public void setMsgCntent(String msgCntent) {
		this.msgCntent = msgCntent;
	}

	public String getMsgTimeNick() {
		return msgTimeNick;
	}

	public void setMsgTimeNick(String msgTimeNick) {
		this.msgTimeNick = msgTimeNick;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
