/*
 * Pages through the feedback messages for the "system" game code. Each request sends lastItemId as
 * a cursor, and parseResp copies each returned Feedback into a FeedbackItem, stores the server's
 * isLast flag and moves the cursor to the id of the last returned entry. Callers check nextPage
 * before asking for more and call resetLastItemId to start again from the first page.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Feedback;
import com.prinorio.net.beans.req.GetFeedbackReq;
import com.prinorio.net.beans.req.GetFeedbackResp;

import java.util.ArrayList;

public class GetFeedbackNetSource extends AbstractNetSource<FeedbackData, GetFeedbackReq, GetFeedbackResp> {

	/**
	 * Value of isLast meaning the server has no more pages.
	 */
	public static final byte LAST_PAGE = 0x01;

	private int lastItemId;
	private short isLast;

	/**
	 * True until a response sets isLast to LAST_PAGE; before any response isLast is 0, so the
	 * first call returns true.
	 */
	public boolean nextPage() {
		return isLast != LAST_PAGE;	
	}
	
	/**
	 * isLast is not reset here, so nextPage keeps its old answer until the next response arrives.
	 */
	public void resetLastItemId() {
		lastItemId = 0;
	}
	
	@Override
	protected GetFeedbackReq getRequest() {
		GetFeedbackReq req = new GetFeedbackReq();
		req.setLastItemId(lastItemId);
		req.setGameCode("system");
		return req;
	}

	@Override
	protected Class<GetFeedbackResp> getRespClass() {
		return GetFeedbackResp.class;
	}

	@Override
	public String getUrl() {
		return "http://api.gamecenter.example/getfeedback";
	}

	@Override
	protected FeedbackData parseResp(GetFeedbackResp resp) {
		FeedbackData data = new FeedbackData();
		ArrayList<Feedback> respFeedback = resp.getFeedback();
		
		// A null list gives an empty result and leaves both isLast and the cursor unchanged.
		if(respFeedback == null) {
			return data;
		}
		
		for(Feedback feedback : respFeedback) {
			FeedbackData.FeedbackItem item = new FeedbackData.FeedbackItem();
			item.createTime = feedback.getCreateTime();
			item.feedbackId = feedback.getFeedbackId();
			item.gameCode = feedback.getGameCode();
			item.msgContent = feedback.getMsgContent();
			item.msgFlag = feedback.getMsgFlag();
			item.msgStatus = feedback.getMsgStatus();
			item.userCode = feedback.getUserCode();
			
			// Inserting at index 0 reverses the server's order: if ids 9, 8, 7 arrive, the items
			// read 7, 8, 9.
			data.items.add(0, item);
		}
		
		this.isLast = resp.getIsLast();
		// The cursor takes the id of the last entry in the server's order, before the reversal, so
		// with 9, 8, 7 it becomes 7; an empty list keeps the old cursor.
		if(!respFeedback.isEmpty()) {
			this.lastItemId = respFeedback.get(respFeedback.size()-1).getFeedbackId();
		}
		return data;
	}

}
