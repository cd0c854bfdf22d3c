/*
 * Static facade over one lazily created TypeDAO that holds a single type-list JSON string.
 * getTypeDAO builds the DAO under the class lock on first use, and again after destroyTypeDataBase
 * clears it.
 */
package com.prinorio.local.datasource.type;

import android.text.TextUtils;

import com.prinorio.database.dao.TypeDAO;

public class TypeListDataSource {
	private static TypeDAO TypeDAO = null;

	public static void initDataBase() {
		getTypeDAO();
	}

	private static TypeDAO getTypeDAO() {
		synchronized (TypeListDataSource.class) {
			if (TypeDAO == null) {
				TypeDAO = new TypeDAO();
			}
			return TypeDAO;
		}
	}

	public static void destroyTypeDataBase() {
		if (TypeDAO != null) {
			TypeDAO = null;
		}
	}

	public static String getTypeListJson() {
		return getTypeDAO().getListJson();
	}

	public static void setTypeList(String listjson) {
		// Null or empty JSON is skipped.
		if (!TextUtils.isEmpty(listjson))
			getTypeDAO().update(listjson);
	}
}
