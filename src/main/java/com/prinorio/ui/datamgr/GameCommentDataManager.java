/*
 * Loads a game's comments page by page and submits new comments. GameDetailCache holds each game's
 * comment list and count. A page result is posted back to this handler, where handleMessage writes
 * it into the cache before the base class forwards it to the callback. When the cache already has
 * comments and no further page is asked for, the cached list goes straight to the callback,
 * skipping both the network and the handler.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.net.datasource.gamedetail.GetGameCommentListData;
import com.prinorio.net.datasource.gamedetail.GetGameCommentListNetSource;
import com.prinorio.net.datasource.gamedetail.SubmitGameCommentData;
import com.prinorio.net.datasource.gamedetail.SubmitGameCommentNetSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GameCommentDataManager extends AbstractDataManager {
	public static final int WHAT_COMMENT_BASE = 1000;
	public static final int WHAT_COMMENT_SUCCESS = WHAT_COMMENT_BASE + 1;
	public static final int WHAT_COMMENT_FAIL = WHAT_COMMENT_BASE + 2;
	public static final int WHAT_SENDCOMMENT_SUCCESS = WHAT_COMMENT_BASE + 3;
	public static final int WHAT_SENDCOMMENT_FAIL = WHAT_COMMENT_BASE + 4;

	private boolean isMore;

	private GameDetailCache gameDetailCache = GameDetailCache.getInstance();

	private DataManagerCallBack callBack;
	private DataManagerListener<GetGameCommentListData> commentlistListener = new DataManagerListener<GetGameCommentListData>() {
		@SuppressWarnings("unchecked")
		@Override
		protected Message onSuccess(int retcode, GetGameCommentListData commentBean) {
			// A response without a list is reported as WHAT_COMMENT_FAIL, which also clears the
			// cached comments.
			ArrayList<GameCommentBean> commentList = commentBean.gameCommentList;
			if (null != commentList) {
				return Message.obtain(GameCommentDataManager.this, WHAT_COMMENT_SUCCESS, commentList);
			} else {
				return Message.obtain(GameCommentDataManager.this, WHAT_COMMENT_FAIL);
			}
		}

		@Override
		protected Message onFailed(int retcode) {
			return Message.obtain(GameCommentDataManager.this, WHAT_COMMENT_FAIL);
		}

	};

	private DataManagerListener<SubmitGameCommentData> sendCommentListener = new DataManagerListener<SubmitGameCommentData>() {
		@Override
		protected Message onSuccess(int retcode, SubmitGameCommentData sendcomment) {
			return Message.obtain(GameCommentDataManager.this, WHAT_SENDCOMMENT_SUCCESS);
		}

		@Override
		protected Message onFailed(int retcode) {
			return Message.obtain(GameCommentDataManager.this, WHAT_SENDCOMMENT_FAIL);
		}

	};

	private GetGameCommentListNetSource commentNS;
	private SubmitGameCommentNetSource sendCommentNS;

	private String gamecode;

	public GameCommentDataManager(DataManagerCallBack callBack, String gamecode) {
		super(callBack);

		this.commentNS = new GetGameCommentListNetSource(gamecode);
		this.commentNS.setListener(commentlistListener);

		this.sendCommentNS = new SubmitGameCommentNetSource(gamecode);
		this.sendCommentNS.setListener(sendCommentListener);

		this.gamecode = gamecode;
		this.callBack = callBack;

	}

	public void setNextPageIndex(int lastPageIndex) {
		commentNS.nextPageIndex(lastPageIndex);
	}

	public void doGetGameComment(boolean isMore) {
		this.isMore = isMore;
		// isMore forces a request for the next page even when comments are cached. The stored
		// value also steers getPageItemCountNick.
		if (gameDetailCache.isCommentNull(gamecode) || isMore) {
			this.commentNS.doRequest();
		} else {
			Message msg = Message.obtain();
			msg.what = WHAT_COMMENT_SUCCESS;
			msg.obj = gameDetailCache.getComments(gamecode);
			// Called directly, not posted, so the callback runs before this method returns.
			myHandler(msg);
		}
	}

	public boolean isLastPage() {
		return this.commentNS.isLastPage();
	}

	public boolean isFirstPage() {
		return this.commentNS.isFirstPage();
	}

	public void doSendComment(String comment, short mark) {
		try {
			// The text is URL-encoded as UTF-8 before it is set. If encoding throws, the raw text
			// is sent.
			comment = URLEncoder.encode(comment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.sendCommentNS.setComment(comment, mark);
		this.sendCommentNS.doRequest();
	}

	public String getPageItemCountNick() {
		// The cached count is used only when present and no further page was requested.
		if (gameDetailCache.getCommentCount(gamecode) == null || isMore) {
			return this.commentNS.getPageItemCountNick();
		} else {
			return gameDetailCache.getCommentCount(gamecode);
		}
	}

	/**
	 * Detaching the listeners stops later network results from reaching this handler.
	 */
	public void setNullListener() {
		if (null != this.commentNS) {
			this.commentNS.setListener(null);
		}
		if (null != this.sendCommentNS) {
			this.sendCommentNS.setListener(null);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleMessage(int msgWhat, int msgArg1, int msgArg2, Object msgObj) {
		switch (msgWhat) {
		case WHAT_COMMENT_SUCCESS:
			// The count is cached from the net source on every success. The first page replaces
			// the cached list, and later pages go to putCommentMore.
			gameDetailCache.putCommentCount(gamecode, this.commentNS.getPageItemCountNick());
			ArrayList<GameCommentBean> commentListData = (ArrayList<GameCommentBean>) msgObj;
			if (commentNS.isFirstPage()) {
				gameDetailCache.putComment(gamecode, commentListData);
			} else {
				gameDetailCache.putCommentMore(gamecode, commentListData);
			}
			break;
		case WHAT_COMMENT_FAIL:
			// A failed page clears the cached list for this game, whichever page was asked for.
			gameDetailCache.putComment(gamecode, null);
			break;
		case WHAT_SENDCOMMENT_SUCCESS:
			break;
		case WHAT_SENDCOMMENT_FAIL:
			break;
		}
	}

	private void myHandler(Message msg) {
		if (callBack != null) {
			callBack.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}

	/**
	 * Drops the cached comments, resets the net source's paging and requests again.
	 */
	public void refresh() {
		gameDetailCache.putComment(gamecode, null);
		commentNS.clear();
		commentNS.doRequest();
	}
}
