/*
 * Builds one game-category list from subject entries for a fixed list code followed by paged type
 * entries. The list is shown first from a file cache and then refreshed from the network.
 * requestSubjectGame reads the cache only while the list is empty, then requests subjects. Whether
 * subjects succeed or fail, the type request follows. Each success rebuilds the list, and while
 * the type source is on page 1 the result is written back to the cache.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.local.cache.AbstractCache;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.gamesubject.GameSubjectNetsrc;
import com.prinorio.net.datasource.singlegame.GameTypeNetSource;

import java.util.ArrayList;

public class GameTypeDataManager extends AbstractDataManager {
	public static final int UI_MSG_GAME_TYPE_SUCCESS = 0;
	public static final int UI_MSG_GAME_TYPE_FALIED = 1;
	public static final int UI_MSG_GAME_SUBJECT_SUCCESS = 2;
	public static final int UI_MSG_GAME_SUBJECT_FALIED = 3;
	public static final int UI_MSG_GAME_CACHE_DONE = 4;
	/**
	 * List code given to the subject source when the manager is built.
	 */
	public static final String SUBJECT_LISTCODE = "118";
	private ArrayList<GameListItemBean> subjects;
	private ArrayList<GameListItemBean> types;
	/**
	 * updateAllData rebuilds this with subjects ahead of types; the cache step only fills it while
	 * it is empty.
	 */
	private ArrayList<GameListItemBean> allData;
	private GameTypeNetSource gameTypeNetSource;
	private GameSubjectNetsrc gameSubjectNet;
	private boolean isRequesting;
	private boolean requestingSubject = false;
	private static final String GAME_TYPE_CACHE = "game_type_c";
	private AbstractCache gameTypeCache = new AbstractCache() {

		@Override
		protected void parserCacheData(String key, String data) {
			Message msg = Message.obtain();
			GameTypeData cachData = null;
			if (!TextUtils.isEmpty(data)) {
				try {
					cachData = JSON.parseObject(data, GameTypeData.class);
				} catch (Exception e) {

				}
			}
			// A missing, empty or unparseable cache entry still posts this code with a null
			// payload, so the subject request chained on it runs either way.
			msg.what = UI_MSG_GAME_CACHE_DONE;
			msg.obj = cachData;
			sendMessageDelayed(msg, 800);
		}

	};
	public GameTypeDataManager(DataManagerCallBack activity) {
		super(activity);
		gameTypeNetSource = new GameTypeNetSource();
		// Both listeners swap the incoming code for this manager's own codes, so handleMessage can
		// tell type replies from subject replies.
		DataManagerListener<GameTypeData> typeListener = new DataManagerListener<GameTypeData>() {
			@Override
			protected android.os.Message onSuccess(int what, GameTypeData t) {
				return super.onSuccess(UI_MSG_GAME_TYPE_SUCCESS, t);
			};
			
			@Override
			protected Message onFailed(int what) {
				return super.onFailed(UI_MSG_GAME_TYPE_FALIED);
			}
		};
		gameTypeNetSource.setListener(typeListener);
		
		gameSubjectNet = new GameSubjectNetsrc(SUBJECT_LISTCODE);
		DataManagerListener<GameTypeData> subjectListener = new DataManagerListener<GameTypeData>() {
			@Override
			protected android.os.Message onSuccess(int what, GameTypeData t) {
				return super.onSuccess(UI_MSG_GAME_SUBJECT_SUCCESS, t);
			};
			
			@Override
			protected Message onFailed(int what) {
				return super.onFailed(UI_MSG_GAME_SUBJECT_FALIED);
			}
		};
		gameSubjectNet.setListener(subjectListener);
		
		allData = new ArrayList<GameListItemBean>();
		subjects = new ArrayList<GameListItemBean>();
		types = new ArrayList<GameListItemBean>();
	}
	
	public void requestSubjectGame() {
		// Ignored while a subject request is pending; the flag is cleared only by a subject
		// success or failure message.
		if(!requestingSubject){
			requestingSubject = true;
			initDataFromCache();
		}
	}

	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		switch (msgId) {
		case UI_MSG_GAME_TYPE_FALIED:
			isRequesting = false;
			break;
		case UI_MSG_GAME_TYPE_SUCCESS:
			isRequesting = false;
			GameTypeData respData = (GameTypeData) obj;
			// Appends rather than replaces, so each later page extends the type list before
			// allData is rebuilt from both lists.
			types.addAll(respData.getGameListItems());
			updateAllData();
			break;
		case UI_MSG_GAME_SUBJECT_SUCCESS:
			requestingSubject = false;
			GameTypeData subjectData = (GameTypeData) obj;
			// A null payload keeps the previous subjects, but the type request below still runs.
			if(subjectData!=null){
				subjects.clear();
				subjects.addAll(subjectData.getGameListItems());
				updateAllData();
			}
			requestGameType();
			break;
		case UI_MSG_GAME_SUBJECT_FALIED:
			requestingSubject = false;
			requestGameType();
			break;
		case UI_MSG_GAME_CACHE_DONE:
			// Cached items are used only if nothing is loaded yet, so a cache read that finishes
			// after live data arrived cannot overwrite it.
			if(allData.isEmpty() && obj !=null){
				GameTypeData cacheData = (GameTypeData) obj;
				allData.addAll(cacheData.getGameListItems());
			}
			gameSubjectNet.doRequest();
			break;
		}	
	}
	
	private void updateAllData(){
		allData.clear();
		allData.addAll(subjects);
		allData.addAll(types);
		// Only page 1 is cached; for example, 3 subjects and 10 page-one types save a 13-item list
		// with the subjects first.
		if(gameTypeNetSource.getCurrentPage() == 1){
			GameTypeData cachData = new GameTypeData();
			cachData.setGameListItems(allData);
			gameTypeCache.saveCache(GAME_TYPE_CACHE, cachData);
		}
	}
	
	public boolean hasNextPage() {
		return gameTypeNetSource.hasNextPage();
	}

	public int getCurrentPage() {
		return gameTypeNetSource.getCurrentPage();
	}

	public ArrayList<GameListItemBean> getGameListItems() {
		return allData;
	}

	public boolean requestGameType() {
		boolean started = false;
		// Returns false without requesting while a type request is pending; isRequesting is
		// cleared by the type success or failure message.
		if (!isRequesting) {
			gameTypeNetSource.doRequest();
			isRequesting = true;
			started = isRequesting;
		}
		return started;
	}
	
	private void initDataFromCache(){
		// With data already loaded, the cache read is skipped and the subject request goes out at
		// once.
		if(allData.isEmpty()){
			gameTypeCache.readCache(GAME_TYPE_CACHE);
		} else {
			gameSubjectNet.doRequest();
		}
	}

}
