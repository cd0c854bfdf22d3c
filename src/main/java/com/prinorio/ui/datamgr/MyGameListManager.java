package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.GameBean;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.net.datasource.recommendgames.RecommendGamesNetSource;

import java.util.ArrayList;

public class MyGameListManager extends AbstractDataManager {
	private ArrayList<GameBean> MyRecommendGames;
	private RecommendGamesNetSource recommendNetSrc;
	private GameData recommendGames;
	private DataChangeListener dataChangeListener;
	private ArrayList<GameBean> aList = new ArrayList<GameBean>();
	private static final int GET_RECOMMEND_DATA_SUCCESS = 200;

	public static interface DataChangeListener {
		public void onData(ArrayList<GameBean> aList);
	}

	public void setDataChangeLinseter(DataChangeListener listener) {
		dataChangeListener = listener;
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if (GET_RECOMMEND_DATA_SUCCESS == what) {
			GameData data = (GameData) obj;
			if (data != null) {
				MyRecommendGames = data.items;
				recommendGames = data;
				// Only the first five non-null items are kept, and aList is never cleared, so a
				// repeated request appends more.
				for (int i = 0; i < MyRecommendGames.size(); i++) {
					if (i < 5) {
						if (MyRecommendGames.get(i) != null) {
							aList.add(MyRecommendGames.get(i));
						}
					}
				}
				if (dataChangeListener != null) {
					dataChangeListener.onData(aList);
				}
			}
		}
	}

	public void doRecommendGamesRequst() {
		recommendNetSrc = new RecommendGamesNetSource();

		DataManagerListener<GameData> listener = new DataManagerListener<GameData>() {
			@Override
			protected Message onSuccess(int what, GameData data) {
				// Dropping the reference on both outcomes lets the net source be collected after
				// the reply.
				recommendNetSrc = null;
				return Message.obtain(MyGameListManager.this,
						GET_RECOMMEND_DATA_SUCCESS, data);
			}

			@Override
			protected Message onFailed(int what) {
				recommendNetSrc = null;
				return super.onFailed(what);
			}
		};
		recommendNetSrc.setListener(listener);
		recommendNetSrc.doRequest();
	}

}
