/*
 * Posts one feedback message built from the game code and text given through the setters. It then
 * returns that message as a single FeedbackItem flagged as sent by the user, so the caller can
 * show it without fetching again.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.SendFeedbackReq;
import com.prinorio.net.beans.req.SendFeedbackResp;

public class SendFeedbackNetSource extends AbstractNetSource<FeedbackData, SendFeedbackReq, SendFeedbackResp> {

	private String gameCode;
	private String msgContent;
	
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	
	public void setMsgContent(String content) {
		this.msgContent = content;
	}
	
	@Override
	protected SendFeedbackReq getRequest() {
		SendFeedbackReq req = new SendFeedbackReq();
		// Falls back to the "system" game code when none was set, the same code
		// GetFeedbackNetSource reads.
		req.setGameCode(gameCode == null ? "system" : gameCode);
		req.setMsgContent(msgContent);
		return req;
	}

	@Override
	protected Class<SendFeedbackResp> getRespClass() {
		return SendFeedbackResp.class;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/sendfeedback";
	}

	@Override
	protected FeedbackData parseResp(SendFeedbackResp resp) {
		FeedbackData data = new FeedbackData();
		
		FeedbackData.FeedbackItem item = new FeedbackData.FeedbackItem();
		item.createTime = resp.getCreateTime();
		
		// If the server sends no creation time, the local clock in milliseconds is used instead.
		if(item.createTime == null) {
			item.createTime = System.currentTimeMillis();
		}
		
		// The text comes from this source's field, because the response is read only for its time.
		item.msgContent = msgContent;
		item.msgFlag = FeedbackData.FeedbackItem.MSG_FLAG_SENDER;
		
		data.items.add(item);
		return data;
	}

}
