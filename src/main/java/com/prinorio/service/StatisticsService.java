/*
 * Sends statistics requests through StatisticsNetSource when the service is started and records
 * each success in local storage. An empty stored "z" value triggers a one-time report whose
 * listener writes "1" under "z" on code 100. A non-empty "w" extra triggers a stay report whose
 * success stores the current day under "w". Flags are written only on success, so starts before a
 * success may send the same report again.
 */
package com.prinorio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.datasource.statistics.StatisticsData;
import com.prinorio.net.datasource.statistics.StatisticsNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.JoloDateUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsService extends Service{

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/** 尚未上报过时统计一次 */
		if("".equals(DataStoreUtils.readLocalInfo("z"))) {
			JLog.i("StatisticsService", "JOLY_PF_UNINSTALLED");
			upload();
		}
		
		/** 统计游戏平台时长  */
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("w"))){
			uploadStay();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void upload(){
		NetSourceListener<StatisticsData> listener = new NetSourceListener<StatisticsData>() {
			
			@Override
			public void sendMessage(int what, StatisticsData data) {
				switch (what) {
				case 100:
					DataStoreUtils.saveLocalInfo("z", "1");
					break;
				}
			}
		};
		StatisticsNetSource netSource = new StatisticsNetSource();
		// An empty page event list is attached, so this report carries no page events.
		ArrayList<PageEvent> list = new ArrayList<PageEvent>();
		netSource.setPageEventList(list);
		netSource.setListener(listener);
		netSource.doRequest();
	}
	
	private void uploadStay(){
		NetSourceListener<StatisticsData> listener = new NetSourceListener<StatisticsData>() {
			
			@Override
			public void sendMessage(int what, StatisticsData data) {
				switch (what) {
				case 100:
					DataStoreUtils.saveLocalInfo("w", JoloDateUtils.getDAY(new Date()));
					break;
				}
			}
		};
		StatisticsNetSource netSource = new StatisticsNetSource();
		// Unlike upload, no page event list is set before this request.
		netSource.setListener(listener);
		netSource.doRequest();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
