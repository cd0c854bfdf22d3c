/*
 * Sends user feedback and pages through earlier feedback, each over its own network source. Its
 * listeners rename the base return codes to the WHAT_ constants before the callback sees them.
 * handleMessage does nothing, so results go straight on to the callback.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.feedback.FeedbackData;
import com.prinorio.net.datasource.feedback.GetFeedbackNetSource;
import com.prinorio.net.datasource.feedback.SendFeedbackNetSource;

public class FeedbackDataManager extends AbstractDataManager {
	public static final int WHAT_SESSION_OUT_DATA = 90030000;
	public static final int WHAT_GET_SUCESS = 1;
	public static final int WHAT_GET_FAILED = 2;
	public static final int WHAT_SEND_SUCESS = 3;
	public static final int WHAT_SEND_FAILED = 4;

	@Override
	protected void handleMessage(int msgWhat, int msgArg1, int msgArg2, Object msgObj) {
	}

	public FeedbackDataManager(DataManagerCallBack callback) {
		super(callback);

		send_feedback = new SendFeedbackNetSource();
		DataManagerListener<FeedbackData> listener = new DataManagerListener<FeedbackData>() {
			@Override
			protected Message onSuccess(int retcode, FeedbackData obj) {
				// A delivered response whose reponseCode is not 200 becomes 90030000, which the
				// base handler treats as a session timeout. Only 200 reports WHAT_SEND_SUCESS.
				if(obj.reponseCode!=200){
					return super.onSessionOutDate(WHAT_SESSION_OUT_DATA);
				}else{
					return super.onSuccess(WHAT_SEND_SUCESS, obj);
				}
			}

			@Override
			protected Message onSessionOutDate(int retcode) {
				return super.onSessionOutDate(retcode);
			}

			@Override
			protected Message onFailed(int retcode) {
				return super.onFailed(WHAT_SEND_FAILED);
			}

		};
		send_feedback.setListener(listener);
		get_feedbacks = new GetFeedbackNetSource();
		DataManagerListener<FeedbackData> getListener = new DataManagerListener<FeedbackData>() {
			@Override
			protected Message onSuccess(int retcode, FeedbackData obj) {
				// Every outcome of a page request clears isLoading, so the next getFeedBacks can
				// run.
				isLoading = false;
				return super.onSuccess(WHAT_GET_SUCESS, obj);
			}

			@Override
			protected Message onSessionOutDate(int retcode) {
				isLoading = false;
				return super.onSessionOutDate(retcode);
			}

			@Override
			protected Message onFailed(int retcode) {
				isLoading = false;
				return super.onFailed(WHAT_GET_FAILED);
			}

		};
		get_feedbacks.setListener(getListener);
	}

	private SendFeedbackNetSource send_feedback = null;
	private GetFeedbackNetSource get_feedbacks = null;
	private boolean isLoading;

	/**
	 * Resets the paging position and requests regardless of isLoading, which it leaves unchanged.
	 */
	public void getFeedBacksFirstPage() {
		get_feedbacks.resetLastItemId();
		get_feedbacks.doRequest();
	}

	/**
	 * Returns false without requesting while a page is loading or when the source reports no next
	 * page. Returns true once a request is sent.
	 */
	public boolean getFeedBacks() {
		boolean ret = true;
		if (get_feedbacks.nextPage() && !isLoading) {
			isLoading = true;
			get_feedbacks.doRequest();
		} else {
			ret = false;
		}
		return ret;
	}

	public void sendFeedBack(String v) {
		sendFeedBack(v, null);
	}

	public void sendFeedBack(String v, String gameCode) {
		send_feedback.setMsgContent(v);
		send_feedback.setGameCode(gameCode);
		send_feedback.doRequest();
	}

}
