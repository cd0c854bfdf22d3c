package com.cytabex.stubserver;

import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * What the call groups share: the store, the session check and paging. A group's public methods
 * that take a request bean are its calls; the path of a call is the method's name.
 */
abstract class AbstractCalls {
	static final int OK = 200;
	static final int SESSION_OUT = 90030000;
	/** the code of a call whose subject is not there or not allowed */
	static final int FAILED = 90030010;

	protected final StubStore store;

	AbstractCalls(StubStore store) {
		this.store = store;
	}

	/** The account of the request's session; a session that is unknown or out refuses the call. */
	StubStore.Account account(BaseReq req) {
		StubStore.Account account = store.accountBySession(req.getSessionid());
		if (account == null) {
			throw new Refusal(SESSION_OUT, "session out of date");
		}
		return account;
	}

	/** The account of the request's session, or null when it has none. */
	StubStore.Account accountIfAny(BaseReq req) {
		return store.accountBySession(req.getSessionid());
	}

	static void check(boolean condition, String message) {
		if (!condition) {
			throw new Refusal(FAILED, message);
		}
	}

	int pageSize(Page asked, int listPageSize) {
		if (asked != null && asked.getPageSize() != null && asked.getPageSize() > 0) {
			return asked.getPageSize();
		}
		return listPageSize > 0 ? listPageSize : store.settings.getIntValue("pageSize");
	}

	/**
	 * The page of all that asked names (index from 1; empty past the last page); answer gets its
	 * index, size and the counts.
	 */
	<T> ArrayList<T> page(List<T> all, Page asked, Page answer, int listPageSize) {
		int size = pageSize(asked, listPageSize);
		int count = (all.size() + size - 1) / size;
		int index = asked == null || asked.getPageIndex() == null ? 1 : Math.max(1, asked.getPageIndex());
		answer.setPageIndex(index);
		answer.setPageSize(size);
		answer.setPageCount(count);
		answer.setPageItemCount(all.size());
		return first(all.subList(Math.min(all.size(), (index - 1) * size), all.size()), size);
	}

	<T> ArrayList<T> page(List<T> all, Page asked, Page answer) {
		return page(all, asked, answer, 0);
	}

	static <T> ArrayList<T> first(List<T> all, int count) {
		return new ArrayList<T>(all.subList(0, Math.min(count, all.size())));
	}
}
