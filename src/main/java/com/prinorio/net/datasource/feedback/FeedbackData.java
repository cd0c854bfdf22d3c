/*
 * Holds a list of feedback messages, each a FeedbackItem, as returned by both the fetch and the
 * send feedback sources.
 */
package com.prinorio.net.datasource.feedback;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class FeedbackData extends AbstractNetData {

	public ArrayList<FeedbackItem> items;

	/**
	 * The list starts empty, so parsers can add to it without a null check.
	 */
	public FeedbackData() {
		this.items = new ArrayList<FeedbackItem>();
	}
	
	public static class FeedbackItem {
		/**
		 * SendFeedbackNetSource tags the message it sends with MSG_FLAG_SENDER.
		 */
		public final static short MSG_FLAG_SENDER = 0x01;
		public final static short MSG_FLAG_RECEIVER = 0x02;

		public Long createTime;
		public int feedbackId;
		public String gameCode;
		public String msgContent;
		public short msgFlag;
		public short msgStatus;
		public String userCode;
	}
}
