/*
 * Keeps a queue of push news messages in a static NotifyNewsData that is persisted as JSON in a
 * file. The first construction in a process loads that file and falls back to an empty queue plus
 * a network request. Network results with ids above the stored last id are appended, their icons
 * are pre-fetched on Wi-Fi, and the file is rewritten. getNotifyNews takes one message from the
 * queue and returns it only if its id exceeds the stored last id.
 */
package com.prinorio.ui.datamgr;

import com.alibaba.fastjson.JSON;
import com.prinorio.beans.ClientInfo;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.net.datasource.notifynews.NotifyNewsData;
import com.prinorio.net.datasource.notifynews.NotifyNewsNetSrc;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.util.ArrayList;

public class NotifyNewsDataMgr extends AbstractDataManager  {
	public static final String LAST_N_ID = "last_notify_id";
	/**
	 * Re-read from DataStoreUtils before each comparison; it keeps its previous value if the
	 * stored text is missing or not a number.
	 */
	private long lastId = 0;
	private NotifyNewsNetSrc updateNotifyNewsNet;
	private static NotifyNewsData notifyNews;
	private static final String PUSH_MSG_CACHE_PATH = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "news.data";
	public NotifyNewsDataMgr() {
		super();
		updateNotifyNewsNet = new NotifyNewsNetSrc();
		DataManagerListener<NotifyNewsData> listener = new DataManagerListener<NotifyNewsData>() {
		};
		updateNotifyNewsNet.setListener(listener);
		initNotifyNews();
	}

	/**
	 * Loads only while the static data is null. A missing or unparsable file yields an empty
	 * NotifyNewsData and a network request. Icon pre-fetching runs on every call.
	 */
	public void initNotifyNews(){
		if(notifyNews == null){
			String cachJson = FileUtils.readString(PUSH_MSG_CACHE_PATH);
			try{
				notifyNews = JSON.parseObject(cachJson, NotifyNewsData.class);
			}catch (Exception e) {
				notifyNews = null;
			}
			if(notifyNews == null){
				notifyNews = new NotifyNewsData();
				updateNotifyNews();
			}
		}
        preDownloadImg(notifyNews.getNotifyNews());
	}
	/**
	 * Does nothing off Wi-Fi or for an empty list; otherwise it passes each icon URL to BitmapMgr.
	 */
	private void preDownloadImg(ArrayList<PlatPushMsg> notifyNewsList){
		if(notifyNewsList != null && !notifyNewsList.isEmpty()){
	        if(ClientInfo.isWifiNet()){//只有是Wifi环境下才预加载图片
				for (PlatPushMsg msg:notifyNewsList) {
					//预加载
					BitmapMgr.loadImageByUrl(msg.getIcon());
				}
	        }
		}
	}
	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		if(100 == what){
			NotifyNewsData data = (NotifyNewsData)obj;
			if(data != null){
				ArrayList<PlatPushMsg> notifyNewsList = data.getNotifyNews();
				// For example, with a stored last id of 40 and incoming ids 39, 41 and 42, only 41
				// and 42 are appended, pre-fetched and saved.
				if(notifyNewsList != null && !notifyNewsList.isEmpty()){
			        try {
			        	lastId = Long.valueOf(DataStoreUtils.readLocalInfo(LAST_N_ID));
			        	JLog.info("push lastId = " + lastId);
					} catch (Exception e) {
						
					}
					ArrayList<PlatPushMsg> validMsgs = new ArrayList<PlatPushMsg>();
					for (PlatPushMsg msg:notifyNewsList) {
						JLog.info("msg push id  = " + msg.getId());
			        	if(msg.getId() > lastId){
			        		validMsgs.add(msg);
			        	}
					}
					notifyNews.addPlatPushMsg(validMsgs);
					preDownloadImg(validMsgs);
					saveToFile();
				}
			}
		}
	}

	/**
	 * Deletes any existing file and then writes the whole current queue as JSON.
	 */
	private void saveToFile() {
		String jString = JSON.toJSONString(notifyNews);
		File cachFile = new File(PUSH_MSG_CACHE_PATH);
		if(cachFile.exists()){
			cachFile.delete();
		}
		FileUtils.saveString(jString, PUSH_MSG_CACHE_PATH);
	}
	
	/**
	 * The message is taken from the queue and the file rewritten before the id check, so a message
	 * that fails the check is discarded. For example, with a fetched id of 50 and a stored id of
	 * 50, null is returned; with a stored id of 49, the message is returned and lastId becomes 50.
	 */
	public PlatPushMsg getNotifyNews(){
		PlatPushMsg msg = notifyNews.fetchPushMsg();
		if(msg != null){
			saveToFile();//读取后再次更新文件
	    	long msgId = msg.getId();
	        try {
	        	lastId = Long.valueOf(DataStoreUtils.readLocalInfo(LAST_N_ID));
	        	JLog.info("getNotifyNews lastId = " + lastId);
			} catch (Exception e) {
			}
	    	if(msgId > lastId){
				lastId = msgId;
			}else{
				msg = null;
			}
		}
		return msg;
	}
	
	public void updateNotifyNews(){
		updateNotifyNewsNet.doRequest();
	}

	public boolean isEmpty() {
		return notifyNews.isEmpty();
	}
}
