/*
 * Requests platform basic info and applies a result whose code is 100 on a worker thread. The
 * worker downloads a gzipped package-name list and a cover image when their version or time fields
 * are positive. It also stores the terminal id, turns each switch-list entry into local settings,
 * and saves the social links. The shared parser decompresses the package list to a data file and
 * reads it back line by line into the application's memory cache.
 */
package com.prinorio.ui.datamgr;

import android.text.TextUtils;

import com.prinorio.beans.SwitchBean;
import com.prinorio.net.datasource.platbasic.PlatBasicInfoData;
import com.prinorio.net.datasource.platbasic.PlatBasicNetSource;
import com.prinorio.parser.InputStreamParser;
import com.prinorio.threads.WorkThreadExecutor;
import com.prinorio.ui.notification.UpdateGamesNotification;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.HttpUtils;
import com.cytabex.ppc.MainApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class PlatBasicDataManager extends AbstractDataManager {

	private PlatBasicNetSource basicNetSource = null;
	private DataManagerListener<PlatBasicInfoData> basicListener = new DataManagerListener<PlatBasicInfoData>();
	public PlatBasicDataManager(DataManagerCallBack callback) {
		super(callback);
		basicNetSource=new PlatBasicNetSource();
		basicNetSource.setListener(basicListener);
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case 100:
			if (obj != null) {
				// Declared final so the Runnable can capture it; all downloads and writes below
				// run on the worker, not the calling thread.
				final PlatBasicInfoData data=(PlatBasicInfoData)obj;
				WorkThreadExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// The version goes under "b" only when the download returns non-null,
						// which the parser does only after the file was saved. A failed download
						// keeps the previously stored version.
						if(data.gamePkgNamesFileVer>0){
							if(HttpUtils.get(data.gamePkgNamesFileUrl, parser)!=null){
								DataStoreUtils.saveLocalInfo(
										"b",
										String.valueOf(data.gamePkgNamesFileVer));
							}
						}
						if(data.mainImageUpdateTime>0){
							// The image is streamed straight to CFG_FRONTCOVER_IMG, and since this
							// parser returns null its outcome is not checked.
							HttpUtils.get(data.mainImageDownloadUrl, new InputStreamParser<Object>() {
								@Override
								public Object parser(InputStream input) {
									FileUtils.saveToData(input, FileUtils.CFG_FRONTCOVER_IMG);
									return null;
								}
							});
						}
						if (!TextUtils.isEmpty(data.terminalId)) {
							FileUtils.saveFixedInfo(
									"jp_terminal_id",
									data.terminalId);
						}
						// Records whether the list held a push switch; if none did, notify_news is
						// set to "true" after the loop.
						boolean hasSwitchPL=false;
						// data.switchlist must be non-null. Codes not matched below are ignored,
						// and a repeated code overwrites earlier values: push entries with status
						// 1 and then 0 leave notify_news "false".
						for (SwitchBean switchBean : data.switchlist) {
							if (SwitchBean.SWITCH_PACKAGE_UPLOAD == switchBean.switchCode) {
								if (SwitchBean.SWITCH_UPLOAD_STATE_ENABLE == switchBean.switchStatus) {
									DataStoreUtils.saveLocalInfo(
											"d",
											"1");
								} else {
									DataStoreUtils.saveLocalInfo(
											"d",
											"");
								}
								// The interval is written whatever the status is.
								DataStoreUtils
										.saveLocalInfo(
												"e",
												switchBean.timeInterval + "");
							} else if (SwitchBean.SWITCH_EXIT == switchBean.switchCode) {
								if (SwitchBean.SWITCH_EXIT_STATE_ENABLE == switchBean.switchStatus) {
									String result_exit = DataStoreUtils
											.readLocalInfo("f");
									// A disabled exit switch does nothing, so it never resets "f"
									// once that key holds "1".
									if ("".equals(result_exit)) {
										// 只设置一次
										DataStoreUtils
												.saveLocalInfo(
														"f",
														"1");
									}
								}
							} else if (SwitchBean.SWITCH_REMIND_USER == switchBean.switchCode) {
								// Status 0 means off; any other status, not only 1, means on. The
								// push and install switches below follow the same rule.
								if (switchBean.switchStatus == 0) {
									DataStoreUtils
											.saveLocalInfo(
													"remind",
													"off");
								} else {
									DataStoreUtils
											.saveLocalInfo(
													"remind",
													"on");
								}
								// A zero or negative interval keeps the previously stored
								// remind_ms.
								if (switchBean.timeInterval > 0) {
									DataStoreUtils
											.saveLocalInfo(
													"remind_ms",
													switchBean.timeInterval + "");
								}
							} else if (SwitchBean.SWITCH_PUSH == switchBean.switchCode) {
								hasSwitchPL=true;
								if (switchBean.switchStatus == 0) {
									DataStoreUtils
											.saveLocalInfo(
													"notify_news",
													"false");
								} else {
									DataStoreUtils
											.saveLocalInfo(
													"notify_news",
													"true");
								}
							} else if (SwitchBean.SWITCH_UPDATE_REMINDER == switchBean.switchCode) {
								// The interval is passed through without any status check.
								UpdateGamesNotification
										.setUpdateGamesRemindInterval(switchBean.timeInterval);
							} else if (SwitchBean.SWITCH_NESSARY_INTALL == switchBean.switchCode) {
								if (switchBean.switchStatus == 0) {
									DataStoreUtils
											.saveLocalInfo(
													"nessary_enable",
													"off");
								} else {
									DataStoreUtils
											.saveLocalInfo(
													"nessary_enable",
													"on");
								}
								if (switchBean.timeInterval > 0) {
									DataStoreUtils
											.saveLocalInfo(
													"nessary_interval",
													switchBean.timeInterval + "");
								}
							}
							else if(SwitchBean.SWITCH_WEALFARE==switchBean.switchCode){
								DataStoreUtils.saveLocalInfo(
										"welfare",
										switchBean.getLinkUri());
							}
						}
						if(!hasSwitchPL){
							DataStoreUtils.saveLocalInfo(
									"notify_news",
									"true");
						}
						// Null links keep their stored values, but an empty string is still saved.
						if(data.weiboUrl!=null){
							DataStoreUtils.saveLocalInfo(
									"gc_weibo", data.weiboUrl);
						}
						if(data.weixinUrl!=null){
							DataStoreUtils.saveLocalInfo(
									"gc_weixin", data.weixinUrl);
						}
						if(data.bbsUrl!=null){
							DataStoreUtils.saveLocalInfo(
									"gc_bbs", data.bbsUrl);
						}
					}
				});
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Used for the package list: decompresses into CFG_GAME_PKG_NAME, then rereads that file and
	 * adds each line as one game to the memory cache. Returns a new Object once the save succeeds,
	 * even if reopening gives null, and null if the save fails or any exception is logged.
	 */
	private InputStreamParser<Object> parser=new InputStreamParser<Object>() {
		@Override
		public Object parser(InputStream input) {
			GZIPInputStream gzipInputStream = null;
			BufferedReader reader = null;
			try {
				gzipInputStream = new GZIPInputStream(input);
				boolean issave = FileUtils.saveToData(gzipInputStream,
						FileUtils.CFG_GAME_PKG_NAME);
				if (issave) {
					FileInputStream fileinput = FileUtils
							.getFromData(FileUtils.CFG_GAME_PKG_NAME);
					if (fileinput != null) {
						reader = new BufferedReader(new InputStreamReader(
								fileinput));
						String packageInfo = null;
						while ((packageInfo = reader.readLine()) != null) {
							MainApplication.getMemeryCache().addGame(
									packageInfo);
						}
					}
					return new Object();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(gzipInputStream!=null){
					try {
						input.close();
					} catch (Exception e) {
					}
				}
				// Closing the reader also closes the file stream it wraps.
				if(reader!=null){
					try {
						reader.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}
	};

	/**
	 * Only starts the request; the result comes back later through the listener attached in the
	 * constructor.
	 */
	public void getBasicInfo() {
		basicNetSource.doRequest();
		
	}

}
