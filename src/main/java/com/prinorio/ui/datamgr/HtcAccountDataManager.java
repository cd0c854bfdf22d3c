/*
 * Runs two HTC requests, fetching a session and checking an account, each through its own net
 * source and listener. The listeners swap the incoming what code for this class's constants, so
 * callers can tell which request finished and whether it worked. The manager itself ignores
 * messages in handleMessage.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.net.datasource.htc.CheckAccountData;
import com.prinorio.net.datasource.htc.CheckAccountNetSource;
import com.prinorio.net.datasource.htc.GetSessionNetSource;
import com.prinorio.net.datasource.htc.HtcSessionData;

public class HtcAccountDataManager extends AbstractDataManager {

	/**
	 * Codes the two listeners below use in place of the what values the net sources report.
	 */
	public static final int WHAT_SESSION_SUCESS = 1;
	public static final int WHAT_CHECK_SUCESS = 2;
	public static final int WHAT_SESSION_FAILED = 3;
	public static final int WHAT_CHECK_FAILED = 4;

	private GetSessionNetSource getSessionNetSource = null;
	private DataManagerListener<HtcSessionData> sessionListener = new DataManagerListener<HtcSessionData>() {

		@Override
		protected Message onSuccess(int what, HtcSessionData data) {
			return super.onSuccess(WHAT_SESSION_SUCESS, data);
		}

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_SESSION_FAILED);
		}

	};

	private CheckAccountNetSource checkAccountNetSource = null;
	private DataManagerListener<CheckAccountData> checkListener = new DataManagerListener<CheckAccountData>() {

		@Override
		protected Message onSuccess(int what, CheckAccountData data) {
			// A reply without a user counts as a failed check, so WHAT_CHECK_SUCESS is only sent
			// when data.user is set.
			if (data.user != null) {
				return super.onSuccess(WHAT_CHECK_SUCESS, data);
			} else {
				return super.onFailed(WHAT_CHECK_FAILED);
			}
		}

		@Override
		protected Message onSessionOutDate(int what) {
			
			// Calls the base onFailed with the original what, not WHAT_CHECK_FAILED, because super
			// skips the override below.
			return super.onFailed(what);
		}

		@Override
		protected Message onFailed(int what) {
			return super.onFailed(WHAT_CHECK_FAILED);
		}

	};

	public HtcAccountDataManager(DataManagerCallBack callBack) {
		super(callBack);
		getSessionNetSource = new GetSessionNetSource();
		getSessionNetSource.setListener(sessionListener);

		checkAccountNetSource = new CheckAccountNetSource();
		checkAccountNetSource.setListener(checkListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {

	}

	public void checkAccount(String token, String userid, String session) {
		// Stored before doRequest so the request is built with these three values.
		checkAccountNetSource.setCheckInfo(token, userid, session);
		checkAccountNetSource.doRequest();
	}

	public void getSession() {
		getSessionNetSource.doRequest();
	}

}
