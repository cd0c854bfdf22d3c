package com.prinorio.local.datasource.home;

import com.prinorio.database.beans.HomeRecord;
import com.prinorio.database.dao.HomeDAO;

import java.util.ArrayList;

/**
 * Static access to one lazily created HomeDAO shared by all callers.
 */
public class HomeDataSource {

	private static HomeDAO homeDAO = null;

	public static void initDataBase() {
		getHomeDAO();
	}

	private static HomeDAO getHomeDAO() {
		synchronized (HomeDataSource.class) {
			if (homeDAO == null) {
				homeDAO = new HomeDAO();
			}

		}
		return homeDAO;
	}

	/**
	 * Drops the cached DAO; the next access creates a new one.
	 */
	public static void destroyHomeDataBase() {
		if (homeDAO != null) {
			homeDAO = null;
		}
	}

	/**
	 * Clears one record type and inserts list in a single transaction. A thrown exception skips
	 * setTransactionSuccessful and propagates, so false is never returned. An empty list still
	 * deletes.
	 */
	public static boolean replaceHomeRecords(ArrayList<HomeRecord> list, int type) {
		HomeDAO homeDAO = getHomeDAO();
		homeDAO.beginTransaction();
		try {
			// 1: ads, 3: games, anything else: notices
			if (type == 1) {
				homeDAO.deleteAllAD();
			} else if (type == 3) {
				homeDAO.deleteAllGame();
			} else {
				homeDAO.deleteAllNotice();
			}
			for (HomeRecord homeEntity : list) {
				homeDAO.insert(homeEntity);
			}
			homeDAO.setTransactionSuccessful();
			return true;
		} finally {
			homeDAO.endTransaction();
		}
	}

	/**
	 * An empty result triggers one reload of default records and a second query, which may still
	 * come back empty.
	 */
	public static ArrayList<HomeRecord> getADs() {
		ArrayList<HomeRecord> result = getHomeDAO().getADs();
		if (result.size() == 0) {
			getHomeDAO().reLoadDefaultRecords();
			result = getHomeDAO().getADs();
		}
		return result;
	}

	public static ArrayList<HomeRecord> getNotices() {
		ArrayList<HomeRecord> result = getHomeDAO().getNotices();
		if (result.size() == 0) {
			getHomeDAO().reLoadDefaultRecords();
			result = getHomeDAO().getNotices();
		}
		return result;
	}

	public static ArrayList<HomeRecord> getGameList() {
		ArrayList<HomeRecord> result = getHomeDAO().getGameList();
		if (result.size() == 0) {
			getHomeDAO().reLoadDefaultRecords();
			result = getHomeDAO().getGameList();
		}
		return result;
	}
}
