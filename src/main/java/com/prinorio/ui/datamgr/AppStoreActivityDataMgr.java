/*
 * Fetches one pop-up advert, waits until its image is in the bitmap cache, then posts
 * REQUEST_APP_SHOW. Construction starts the chain: 6767 after 200 ms sends the request, and
 * success code 100 stores the advert and starts the image load. Then 6769 checks every 500 ms
 * until the image is cached. Every message also reaches the constructor's callback, including
 * 6768, which no branch here handles.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.ToolTipBean;
import com.prinorio.net.datasource.popadv.PopAdvNetSrc;
import com.prinorio.picmgr.BitmapMgr;

/**
 * the class only use for get app store activity
 *
 */
public class AppStoreActivityDataMgr extends AbstractDataManager{

	private ToolTipBean gameAdv;// data
	private PopAdvNetSrc popAdvNetSrc;
	
	private static final int REQUEST_APP_ACTIVITY_DATA = 6767;
	
	private static final int REQUEST_APP_LOAD_IMG = 6769;
	public static final int REQUEST_APP_SHOW = 6768;
	private static AppStoreActivityDataMgr instance;

	/**
	 * The manager made last (MainActivity's), or one without a callback when none is made yet.
	 */
	public static AppStoreActivityDataMgr getInstance() {
		if (instance == null) {
			instance = new AppStoreActivityDataMgr(null);
		}
		return instance;
	}

	public AppStoreActivityDataMgr(DataManagerCallBack callback) {
		super(callback);
		instance = this;
		
		popAdvNetSrc = new PopAdvNetSrc();
		DataManagerListener<ToolTipBean> dataMgrLsnr=new DataManagerListener<ToolTipBean>();
		popAdvNetSrc.setListener(dataMgrLsnr);
		
		requestActivityData();
	}

	@Override
	protected void handleMessage(int msgWhat, int msgArg1, int msgArg2,Object msgObj) {
		if(100 == msgWhat){
			gameAdv = (ToolTipBean)msgObj;	
			
			BitmapMgr.loadBitmapToCache(gameAdv.getAdImgUrl(), false);
			sendEmptyMessageDelayed(REQUEST_APP_LOAD_IMG, 500);
		}else if(REQUEST_APP_ACTIVITY_DATA == msgWhat){
			popAdvNetSrc.doRequest();
		}else if(REQUEST_APP_LOAD_IMG == msgWhat){
			notifyShow();
		}
	}
	
	
	public void requestActivityData(){
		sendEmptyMessageDelayed(REQUEST_APP_ACTIVITY_DATA, 200);
	}
	
	
	public void notifyShow(){
		String url = gameAdv.getAdImgUrl();
		boolean isLoad = BitmapMgr.isLoaded(url);
		
		// If the image is not cached yet, the load is asked for again and checked after another
		// 500 ms.
		if(!isLoad){
			BitmapMgr.loadBitmapToCache(gameAdv.getAdImgUrl(), false);
			sendEmptyMessageDelayed(REQUEST_APP_LOAD_IMG, 500);
			return;
		}
		
		sendEmptyMessageDelayed(REQUEST_APP_SHOW, 100);
	}
	
	
	/**
	 * Returns null until the advert has arrived and its image is cached.
	 */
	public ToolTipBean getTopTip(){
		ToolTipBean result = null;
		if(gameAdv!=null){
			String url = gameAdv.getAdImgUrl();
			boolean isLoad = BitmapMgr.isLoaded(url);
			if(isLoad){
				result = gameAdv;
			}
		}
		
		return result;
	}
}
