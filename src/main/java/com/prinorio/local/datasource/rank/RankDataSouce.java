/*
 * Static facade over one lazily created RankDAO that stores a title JSON string and list JSON
 * strings keyed by list code. Every getter and setter goes through getRankDAO, so calling
 * initDataBase first is optional, and a new DAO is built on the next call after
 * destroyRankDataBase drops the reference.
 */
package com.prinorio.local.datasource.rank;

import android.text.TextUtils;

import com.prinorio.database.dao.RankDAO;

public class RankDataSouce {
	private static RankDAO rankDAO = null;

	public static void initDataBase() {
		getRankDAO();
	}

	private static RankDAO getRankDAO() {
		// The check and the creation run under the class lock, so concurrent first callers share
		// one instance.
		synchronized (RankDataSouce.class) {
			if (rankDAO == null) {
				rankDAO = new RankDAO();
			}
			return rankDAO;
		}
	}

	public static void destroyRankDataBase() {
		if (rankDAO != null) {
			rankDAO = null;
		}
	}

	public static String getTitleJson() {
		return getRankDAO().getTitleJson();
	}

	public static void setTitle(String titlejson) {
		if (!TextUtils.isEmpty(titlejson))
			getRankDAO().updatetitle(titlejson);
	}

	public static String getListJson(String listcode) {
		// A null or empty listcode returns null without touching the DAO.
		return TextUtils.isEmpty(listcode) ? null : getRankDAO().getListJson(
				listcode);
	}

	public static void setListJson(String listcode, String listjson) {
		if (!TextUtils.isEmpty(listcode) && !TextUtils.isEmpty(listjson))
			getRankDAO().updatelist(listcode, listjson);

	}
}
