/*
 * Fetches hot search keywords and hands them out one at a time. The list is static, so every
 * instance shares it, and doGetHotKey requests the network only while the list is empty. When
 * keywords arrive, each records its original position, the first stays in place, and the rest are
 * shuffled before being appended.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.datasource.search.GetHotKeyNetSource;
import com.prinorio.net.datasource.search.HotKeyData;

import java.util.ArrayList;
import java.util.Collections;

public class HotKeyDataManager extends AbstractDataManager {
	public static final int WHAT_SUCESS_HOTKEY = 11;
	public static final int WHAT_SUCESS_SEARCH = 12;

	public static final int WHAT_FAILED_HOTKEY = 13;
	public static final int WHAT_FAILED_SEARCH = 14;
	int count = 0;
	
	private static ArrayList<HotKeyBean> hotKeys = new ArrayList<HotKeyBean>();
	private GetHotKeyNetSource getHotKeyNetSource = null;
	/**
	 * Static cursor into hotKeys, shared by all instances and reset to 0 once it passes the end.
	 */
	private static int hotId =0;

	private DataManagerListener<HotKeyData> hotKeyListener = new DataManagerListener<HotKeyData>() {
		@Override
		protected android.os.Message onSuccess(int what, HotKeyData data) {
			return Message.obtain(HotKeyDataManager.this, WHAT_SUCESS_HOTKEY,
					data);
		}
		
		@Override
		protected Message onFailed(int what) {
			return Message.obtain(HotKeyDataManager.this, WHAT_FAILED_HOTKEY);
		}
		
	};

	public HotKeyDataManager(DataManagerCallBack callback) {
		super(callback);
	
		getHotKeyNetSource = new GetHotKeyNetSource();
		getHotKeyNetSource.setListener(hotKeyListener);
	}
	
	public int doGetHotKey(){
		int size = hotKeys.size();
		if(size==0){
			getHotKeyNetSource.doRequest();
		}
		return size;
	}
	
	public ArrayList<HotKeyBean> getHotKeys(){
		return hotKeys;
	}
	
	public String getHotKeyWord(){
		// Fallback returned while no keywords are loaded or when the chosen entry is null.
		String word="王者荣耀";
		if(hotKeys!=null && !hotKeys.isEmpty()){
			// For example, with 3 keywords, successive calls return entries 0, 1 and 2, then the
			// cursor resets and entry 0 comes back.
			if(hotId >= hotKeys.size()){
				hotId = 0;
			}
			HotKeyBean key = hotKeys.get(hotId);
			hotId ++;		
			if(key!=null){
				word = key.keyword;
			}
		}
		return word;
	}

	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		switch (msgId) {
		case WHAT_SUCESS_HOTKEY:
			ArrayList<HotKeyBean> hotkeyItems = ((HotKeyData) obj).items;
			sortHotKeys(hotkeyItems);
			break;
		}

	}
	
	/**
	 * 将得到的热词，随机展示，前端使用的时候只顺序取即可
	 */
	private void sortHotKeys(ArrayList<HotKeyBean> hotkeyItems){
		if(hotkeyItems==null || hotkeyItems.size()==0)
			return;
		int size=hotkeyItems.size();
		for(int i=0;i<size;i++){
			HotKeyBean hotKeyBean = hotkeyItems.get(i);
			// sortId keeps each keyword's server order before the shuffle changes list positions.
			hotKeyBean.sortId = i;
		}
		HotKeyBean firstHotKey = hotkeyItems.remove(0);
		
		Collections.shuffle(hotkeyItems);
		hotkeyItems.add(0, firstHotKey);
		hotKeys.addAll(hotkeyItems);
	}
	

}
