/*
 * Holds a list of push messages and hands them out one at a time. fetchPushMsg returns the next
 * message that is due and drops any whose display time has passed. The list can be appended with
 * addPlatPushMsg or replaced with setNewsList or setNotifyNews.
 */
package com.prinorio.net.datasource.notifynews;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.PlatPushMsg;

import java.util.ArrayList;

public class NotifyNewsData extends AbstractNetData {

	private ArrayList<PlatPushMsg> notifyNews = new ArrayList<PlatPushMsg>();

	public NotifyNewsData() {
	}

	public ArrayList<PlatPushMsg> getNotifyNews() {
		return notifyNews;
	}

	public void setNotifyNews(ArrayList<PlatPushMsg> notifyNews) {
		this.notifyNews = notifyNews;
	}

	public void addPlatPushMsg(ArrayList<PlatPushMsg> msgs) {
		if (msgs != null) {
			notifyNews.addAll(msgs);
		}
	}

	/**
	 * 从队列中取出消息，同时删除队列中已到时间的过期消息
	 */
	public PlatPushMsg fetchPushMsg() {
		if (notifyNews == null || notifyNews.size() == 0)
			return null;
		PlatPushMsg msg = null;
		ArrayList<PlatPushMsg> removeList = new ArrayList<PlatPushMsg>();
		long rightNow = System.currentTimeMillis();
		for (PlatPushMsg oneMsg : notifyNews) {
			Long mills = oneMsg.getDisplayTime();
			// Worked case with now = T: a message at T+60000 is returned, while one at T+7200000
			// or exactly T+3600000 is kept; a null or 0 time counts as due at once.
			if (mills == null || 0 == mills || (mills > rightNow && (mills - rightNow) < 3600000l)) {
				msg = oneMsg;
				removeList.add(oneMsg);
				break;
			} else if (mills <= rightNow) {
				removeList.add(oneMsg);
			}
		}
		if (removeList.size() > 0) {
			notifyNews.removeAll(removeList);
		}
		return msg;
	}

	public void setNewsList(ArrayList<PlatPushMsg> msgs) {
		if (msgs != null) {
			// The given list itself is stored, so later changes to it show up here.
			notifyNews = msgs;
		}
	}
	
	public boolean isEmpty(){
		return notifyNews.isEmpty();
	}

}
