package com.cytabex.stubserver;

import com.prinorio.net.beans.Feedback;
import com.prinorio.net.beans.Message;
import com.prinorio.net.beans.ReportReason;
import com.prinorio.net.beans.ReportSubmit;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.beans.req.DelSysMessageReq;
import com.prinorio.net.beans.req.DelSysMessageResp;
import com.prinorio.net.beans.req.GetFeedbackReq;
import com.prinorio.net.beans.req.GetFeedbackResp;
import com.prinorio.net.beans.req.GetNewMsgNumReq;
import com.prinorio.net.beans.req.GetNewMsgNumResp;
import com.prinorio.net.beans.req.GetReportReq;
import com.prinorio.net.beans.req.GetReportResp;
import com.prinorio.net.beans.req.GetSysMessageReq;
import com.prinorio.net.beans.req.GetSysMessageResp;
import com.prinorio.net.beans.req.GetUserMsgReq;
import com.prinorio.net.beans.req.SendFeedbackReq;
import com.prinorio.net.beans.req.SendFeedbackResp;
import com.prinorio.net.beans.req.SendReportReq;
import com.prinorio.net.beans.req.SendReportResp;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.net.beans.req.UploadErrorLogResp;
import com.prinorio.net.beans.req.UploadEventLogReq;
import com.prinorio.net.beans.req.UploadEventLogResp;
import com.prinorio.net.beans.req.UploadUserApksInfoReq;
import com.prinorio.net.beans.req.UploadUserApksInfoResp;
import com.prinorio.net.beans.resp.GetUserMsgResp;

import java.util.ArrayList;

/**
 * Messages and what users send: system messages (kept for each user until deleted), user
 * messages, feedback, reports, and the logs the app uploads.
 */
class MessageCalls extends AbstractCalls {
	private static final short GET_NEW = 0;
	private static final short LAST = 1;
	private static final short FLAG_SENDER = 1;

	MessageCalls(StubStore store) {
		super(store);
	}

	/** New (not yet fetched) or all messages the user has not deleted, oldest first after the given id. */
	public GetSysMessageResp getSysMessage(GetSysMessageReq req) {
		StubStore.Account account = account(req);
		ArrayList<Message> rest = new ArrayList<Message>();
		for (Message message : sysMessages(account, 0)) {
			if (message.getMessageId() > req.getLastItemId() && (req.getGetType() != GET_NEW
					|| !account.deliveredMessages.contains(message.getMessageId()))) {
				rest.add(message);
			}
		}
		int size = pageSize(null, 0);
		ArrayList<Message> page = first(rest, size);
		for (Message message : page) {
			account.deliveredMessages.add(message.getMessageId());
		}
		GetSysMessageResp resp = new GetSysMessageResp();
		resp.setMessage(page);
		resp.setIsLast(rest.size() <= size ? LAST : 0);
		return resp;
	}

	/** Deletes the user's messages of the ids; the count tells how many were there. */
	public DelSysMessageResp delSysMessage(DelSysMessageReq req) {
		StubStore.Account account = account(req);
		int deleted = 0;
		for (Message message : sysMessages(account, 0)) {
			if (req.getMessageId() != null && req.getMessageId().contains(message.getMessageId())) {
				account.deletedMessages.add(message.getMessageId());
				deleted++;
			}
		}
		DelSysMessageResp resp = new DelSysMessageResp();
		resp.setMessageNum(deleted);
		return resp;
	}

	/** How many messages after the time the user has neither fetched nor deleted. */
	public GetNewMsgNumResp getNewMsgNum(GetNewMsgNumReq req) {
		StubStore.Account account = account(req);
		int count = 0;
		for (Message message : sysMessages(account, req.getLastTime())) {
			count += account.deliveredMessages.contains(message.getMessageId()) ? 0 : 1;
		}
		GetNewMsgNumResp resp = new GetNewMsgNumResp();
		resp.setMessageNum(count);
		return resp;
	}

	/** The user messages newer than the id given. */
	public GetUserMsgResp getUserMsg(GetUserMsgReq req) {
		ArrayList<UserMsg> newer = new ArrayList<UserMsg>();
		for (UserMsg msg : StubStore.beans(store.data.getJSONArray("userMessages"), UserMsg.class)) {
			if (req.getMsgId() == null || msg.getMsgId() > req.getMsgId()) {
				newer.add(msg);
			}
		}
		GetUserMsgResp resp = new GetUserMsgResp();
		resp.setUserMsgList(newer);
		return resp;
	}

	/** The user's feedback on the game, newest first, going back from the given id. */
	public GetFeedbackResp getFeedback(GetFeedbackReq req) {
		StubStore.Account account = account(req);
		ArrayList<Feedback> rest = new ArrayList<Feedback>();
		for (Feedback feedback : account.feedback) {
			if (feedback.getGameCode().equals(req.getGameCode())
					&& (req.getLastItemId() == 0 || feedback.getFeedbackId() < req.getLastItemId())) {
				rest.add(feedback);
			}
		}
		int size = pageSize(null, 0);
		GetFeedbackResp resp = new GetFeedbackResp();
		resp.setFeedback(first(rest, size));
		resp.setIsLast(rest.size() <= size ? LAST : 0);
		return resp;
	}

	/** Feedback joins the user's conversation; sent with no session, it is kept anonymous. */
	public SendFeedbackResp sendFeedback(SendFeedbackReq req) {
		boolean anonymous = req.getSessionid() == null || req.getSessionid().length() == 0;
		StubStore.Account account = anonymous ? null : account(req);
		check(req.getMsgContent() != null && req.getMsgContent().trim().length() > 0,
				"empty feedback");
		Feedback feedback = new Feedback();
		feedback.setFeedbackId(store.nextId());
		feedback.setUserCode(anonymous ? null : account.user.getUsercode());
		feedback.setGameCode(req.getGameCode());
		feedback.setMsgContent(req.getMsgContent());
		feedback.setMsgFlag(FLAG_SENDER);
		feedback.setCreateTime(System.currentTimeMillis());
		if (anonymous) {
			store.logs.add(feedback);
		} else {
			account.feedback.add(0, feedback);
		}
		SendFeedbackResp resp = new SendFeedbackResp();
		resp.setCreateTime(feedback.getCreateTime());
		return resp;
	}

	public GetReportResp getReportReason(GetReportReq req) {
		GetReportResp resp = new GetReportResp();
		resp.setReasonList(reasons());
		return resp;
	}

	/** Keeps a report whose reasons are all known ones. */
	public SendReportResp submitReportFeedback(SendReportReq req) {
		check(req.getReasonList() != null && !req.getReasonList().isEmpty(), "no reason");
		for (ReportSubmit submit : req.getReasonList()) {
			boolean known = false;
			for (ReportReason reason : reasons()) {
				known |= reason.getReasonId() == submit.getReasonId();
			}
			check(known, "unknown reason " + submit.getReasonId());
		}
		store.logs.add(req);
		// the app shows the answer's message to the user who sent the report
		SendReportResp resp = new SendReportResp();
		resp.setResponseMsg("report received");
		return resp;
	}

	public UploadEventLogResp uploadEventLog(UploadEventLogReq req) {
		store.logs.add(req);
		return new UploadEventLogResp();
	}

	public UploadErrorLogResp uploadErrorLog(UploadErrorLogReq req) {
		check(req.getEventErrorInfo() != null, "no error");
		store.logs.add(req);
		return new UploadErrorLogResp();
	}

	public UploadUserApksInfoResp uploadUserApksInfo(UploadUserApksInfoReq req) {
		store.logs.add(req);
		return new UploadUserApksInfoResp();
	}

	/** The data file's system messages after the time, less those the user deleted. */
	private ArrayList<Message> sysMessages(StubStore.Account account, long after) {
		ArrayList<Message> messages = new ArrayList<Message>();
		for (Message message : StubStore.beans(store.data.getJSONArray("sysMessages"), Message.class)) {
			if (!account.deletedMessages.contains(message.getMessageId())
					&& message.getCreateTime() > after) {
				message.setUserCode(account.user.getUsercode());
				messages.add(message);
			}
		}
		return messages;
	}

	private ArrayList<ReportReason> reasons() {
		return StubStore.beans(store.data.getJSONArray("reportReasons"), ReportReason.class);
	}
}
