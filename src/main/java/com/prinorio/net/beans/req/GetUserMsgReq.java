/*
 * Request choosing which user message data to fetch through a request type, plus a game code and a
 * message id, each on its own TLV tag over BaseReq.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetUserMsgReq extends BaseReq {	
    
	/**
	 * 01 获取币的变化列表
	 * 02 获取游戏信息
	 * 03 获取礼品信息 
	 */
	@TLVAttribute(tag = 1033)
    private Byte reqType;
    
	/**
     * 游戏代码
     */
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;
    
    /**
     * 消息id
     */
    @TLVAttribute(tag = 20012000)
    private Long msgId;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	/**
	 * Byte wrapper, so it is null rather than 0 until set.
	 */
	public Byte getReqType() {
		return reqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}
}
