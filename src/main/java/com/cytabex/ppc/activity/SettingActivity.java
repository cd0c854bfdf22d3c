/*
 * Settings screen with on/off toggles for stored preferences and links to feedback, help, about,
 * the update check, shortcut creation and sharing. Each toggle keeps its current value in a String
 * field, writes it through DataStoreUtils under its key, and swaps the marker image between open
 * and closed. onCreate reads the wifi and download values, then initView reads the rest, sets each
 * image and attaches one shared click listener that dispatches on view id. Most toggles also log
 * an analytics event carrying the new value. The wifi toggle also pauses or resumes downloads.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends UpdateActivity{
	
	private ImageView wifiSetIV;
	private ImageView downloadSetIV;
	private ImageView replaceSetIV;
	private ImageView updateNotifySetIV;
	private ImageView autoloadSetIV;
	private ImageView delApkSetIV;
	private ImageView pushSetIV;
	
	/**
	 * An empty string means on and "0" means off, unlike the "on"/"off" strings used by most other
	 * toggles.
	 */
	private String wifiSettingString = "";
	/**
	 * "1" is on and "0" is off; onCreate writes "0" when nothing is stored yet.
	 */
	private String downloadSetString = "";
	private String replaceSetting;
	private String updateNotifySetting;
	private String autoloadSetting;
	private String delApkSetting;
	private String pushSetting;
	private EditText downloadPathTV;
	/**
	 * Shared by every toggle image and every link row; the switch on view id picks the action.
	 */
	private View.OnClickListener settingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch(viewId){
			case R.id.wifi_set_btn_iv:
				wifiSettingSwitch();
				break;
			case R.id.download_set_btn_iv:
				downloadSettingSwitch();
				// The event is logged after the switch method runs, so the value sent is the new
				// setting, e.g. " [VAL] = 1" right after turning it on.
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_EXIT_CONTINUE_LOAD", " [VAL] = "+ downloadSetString);
				break;
			case R.id.auto_load_btn_iv:
				autoLoadUpdatePkgSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_AUTO_LOAD_UPDATEAPK", " [VAL] = "+ autoloadSetting);
				break;
			case R.id.push_setting_iv:
				switchPushSetting();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_GAMECENTER_PUSH", " [VAL] = "+ pushSetting);
				break;
			case R.id.replace_set_btn_iv:
				replaceSettingSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_REPLACE_GAME", " [VAL] = "+ replaceSetting);
				break;
			case R.id.update_notify_set_btn_iv:
				updateNotificationSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_UPDATE_NOTIFY", " [VAL] = "+ updateNotifySetting);
				break;
			case R.id.del_apk_btn:
				delApkSwitch();
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_DEL_APK", " [VAL] = "+ delApkSetting);
				break;
			case R.id.shortcut_view:
				UIUtils.creatMygamesShortCut(true);
				MobclickAgent.onEvent(MainApplication.curActivityContext, "E_SET_SHORT_CUT");
				break;
			case R.id.sharegamecenter_view:
			    UIUtils.shareGameCenter(SettingActivity.this);
			    break;
			case R.id.feedback_view:
				// Logged-in users reach FeedbackActivity; everyone else goes to
				// FeedbackExActivity.
				if(MainApplication.isLogin()){
					UIUtils.gotoActivity(FeedbackActivity.class);
				}else {
					UIUtils.gotoActivity(FeedbackExActivity.class);
				}
				break;
			case R.id.update_version_view:
				// Runs the version check inherited from UpdateActivity with four fixed flags.
				checkClientVersion(false, false,true,true);
				break;
			case R.id.help_view:
				UIUtils.gotoActivity(HelpActivity.class);
				break;
			case R.id.about_view:
				UIUtils.gotoActivity(AboutActivity.class);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle(getString(R.string.setting));
		// Both values are read before initView because it picks their images from these fields;
		// the other settings are read inside initView.
		wifiSettingString = DataStoreUtils.readLocalInfo("y");
		downloadSetString = DataStoreUtils.readLocalInfo("f");
		// On first run the stored value is empty, so "0" is saved and the toggle starts from a
		// defined off state.
		if("".equals(downloadSetString)){
			DataStoreUtils.saveLocalInfo("f", "0");
			downloadSetString = "0";
		}
		initView();
	}

	/**
	 * Turning wifi-only on while not on wifi pauses all downloads. Turning it off when
	 * ClientInfo.typeNet is 0 resumes them. In every other case running downloads are left alone.
	 */
	private void switchDownloadsByWifiOnly(boolean isOnlyWifi){
		if(isOnlyWifi && !ClientInfo.isWifiNet()){
			AppManagerCenter.pauseAllDownload();
		}else if(!isOnlyWifi && ClientInfo.typeNet == 0){
			AppManagerCenter.continueAllDownload(false);
		}
	}
	
	private void switchPushSetting() {
		// Only a stored "off" turns push on; any other value, including an unset one, becomes
		// "off". This matches initView, which shows anything but "off" as on.
		if("off".equals(pushSetting)){
			pushSetting = "on" ;
			pushSetIV.setImageResource(R.drawable.action_marker_open);
		}else {
			pushSetting = "off";
			pushSetIV.setImageResource(R.drawable.action_marker_close);
		} 
		// The push value is stored under the key "true".
		DataStoreUtils.saveLocalInfo("true", pushSetting);
	}
	
	private void wifiSettingSwitch() {
		// "0" (off) becomes "" (on) and the wifi-only rule is applied at once; any other value,
		// including the initial empty string, becomes "0".
		if(wifiSettingString.equals("0")) {
			wifiSettingString = "";
			DataStoreUtils.saveLocalInfo("y", "");
			wifiSetIV.setImageResource(R.drawable.action_marker_open);
			switchDownloadsByWifiOnly(true);
		}else {
			wifiSettingString = "0";
			DataStoreUtils.saveLocalInfo("y", "0");
			wifiSetIV.setImageResource(R.drawable.action_marker_close);
			switchDownloadsByWifiOnly(false);
		}
	}
	private void downloadSettingSwitch() {
		 // Any value other than "0" counts as on here, so "1" or any other stored text becomes
		 // "0".
		 if(downloadSetString.equals("0")) {
			downloadSetString = "1"; 
			DataStoreUtils.saveLocalInfo("f", "1");
			downloadSetIV.setImageResource(R.drawable.action_marker_open);
		}else {
			downloadSetString = "0";
			DataStoreUtils.saveLocalInfo("f", "0");
			downloadSetIV.setImageResource(R.drawable.action_marker_close);
		}
	}
	
	private void replaceSettingSwitch() {
		 // Only "off" becomes "on"; an unset value takes the else branch and is written as "off".
		 // initView shows every value except "on" as closed.
		 if("off".equals(replaceSetting)) {
			DataStoreUtils.saveLocalInfo("not_show_replace", "on"); 
			replaceSetIV.setImageResource(R.drawable.action_marker_open);
			replaceSetting = "on";
		}else {
			DataStoreUtils.saveLocalInfo("not_show_replace", "off");
			replaceSetIV.setImageResource(R.drawable.action_marker_close);
			replaceSetting = "off";
		}
	}
	
	private void updateNotificationSwitch() {
		 // Follows the same rule as the push toggle: an unset value counts as on, so the first tap
		 // writes "off".
		 if("off".equals(updateNotifySetting)) {
			DataStoreUtils.saveLocalInfo("update_reminder", "on"); 
			updateNotifySetIV.setImageResource(R.drawable.action_marker_open);
			updateNotifySetting = "on";
		}else {
			DataStoreUtils.saveLocalInfo("update_reminder", "off");
			updateNotifySetIV.setImageResource(R.drawable.action_marker_close);
			updateNotifySetting = "off";
		}
	}
	private void autoLoadUpdatePkgSwitch() {
		 // Turning auto load off also pauses all background downloads in DownloadTaskMgr; turning
		 // it on starts nothing here.
		 if("on".equals(autoloadSetting)) {
			DataStoreUtils.saveLocalInfo("auto_load", "off"); 
			autoloadSetIV.setImageResource(R.drawable.action_marker_close);
			autoloadSetting = "off";
			DownloadTaskMgr.getInstance().pauseAllBackgroundDownload();
		}else {
			DataStoreUtils.saveLocalInfo("auto_load", "on");
			autoloadSetIV.setImageResource(R.drawable.action_marker_open);
			autoloadSetting = "on";
		}
	}
	private void delApkSwitch() {
		 // An unset value counts as off, so the first tap writes "on".
		 if("on".equals(delApkSetting)) {
			DataStoreUtils.saveLocalInfo("del_apk", "off"); 
			delApkSetIV.setImageResource(R.drawable.action_marker_close);
			delApkSetting = "off";
		}else {
			DataStoreUtils.saveLocalInfo("del_apk", "on");
			delApkSetIV.setImageResource(R.drawable.action_marker_open);
			delApkSetting = "on";
		}
	}
	private void initView() {
		wifiSetIV = (ImageView) findViewById(R.id.wifi_set_btn_iv);
		if("".equals(wifiSettingString)){
			wifiSetIV.setImageResource(R.drawable.action_marker_open);
		}else {
			wifiSetIV.setImageResource(R.drawable.action_marker_close);
		}
		wifiSetIV.setOnClickListener(settingClickListener);
		downloadSetIV = (ImageView) findViewById(R.id.download_set_btn_iv);
		// Only "1" sets the open image; any other value keeps the image from the layout rather
		// than setting the closed marker.
		if(downloadSetString.equals("1")){
			downloadSetIV.setImageResource(R.drawable.action_marker_open);
		}
		downloadSetIV.setOnClickListener(settingClickListener);
		replaceSetting = DataStoreUtils.readLocalInfo("not_show_replace");
		replaceSetIV = (ImageView) findViewById(R.id.replace_set_btn_iv);
		if("on".equals(replaceSetting)){
			replaceSetIV.setImageResource(R.drawable.action_marker_open);	
		}else {
			replaceSetIV.setImageResource(R.drawable.action_marker_close);	
		}
		replaceSetIV.setOnClickListener(settingClickListener);
		updateNotifySetting = DataStoreUtils.readLocalInfo("update_reminder");
		updateNotifySetIV = (ImageView) findViewById(R.id.update_notify_set_btn_iv);
		// Update reminders default to on, and only an explicit "off" shows the closed marker.
		if("off".equals(updateNotifySetting)){
			updateNotifySetIV.setImageResource(R.drawable.action_marker_close);	
		}else {
			updateNotifySetIV.setImageResource(R.drawable.action_marker_open);	
		}
		updateNotifySetIV.setOnClickListener(settingClickListener);
		
		autoloadSetting = DataStoreUtils.readLocalInfo("auto_load");
		autoloadSetIV = (ImageView) findViewById(R.id.auto_load_btn_iv);
		if("on".equals(autoloadSetting)){
			autoloadSetIV.setImageResource(R.drawable.action_marker_open);	
		}else {
			autoloadSetIV.setImageResource(R.drawable.action_marker_close);	
		}
		autoloadSetIV.setOnClickListener(settingClickListener);
		delApkSetting = DataStoreUtils.readLocalInfo("del_apk");
		delApkSetIV = (ImageView) findViewById(R.id.del_apk_btn);
		if("on".equals(delApkSetting)){
			delApkSetIV.setImageResource(R.drawable.action_marker_open);
		}else {
			delApkSetIV.setImageResource(R.drawable.action_marker_close);	
		}
		delApkSetIV.setOnClickListener(settingClickListener);
		downloadPathTV = (EditText) findViewById(R.id.download_path_tv);
		// Shows the configured download folder; this class fills the field but never reads it
		// back.
		downloadPathTV.setText(FileUtils.CFG_PATH_SDCARD_DOWNLOAD_DIR);
		
		pushSetIV = (ImageView) findViewById(R.id.push_setting_iv);
		pushSetIV.setOnClickListener(settingClickListener);
		// Push, like update reminders, counts as on when nothing is stored.
		pushSetting = DataStoreUtils.readLocalInfo("true");
		if("off".equals(pushSetting)){
			pushSetIV.setImageResource(R.drawable.action_marker_close);
		}else {
			pushSetIV.setImageResource(R.drawable.action_marker_open);
		}
		
		// Each link row contains a child with id item_title_tv whose text is set per row, while
		// the row itself receives the clicks.
		View layoutView = findViewById(R.id.feedback_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_feedback);
		layoutView.setOnClickListener(settingClickListener);
		layoutView = findViewById(R.id.help_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_help);
		layoutView.setOnClickListener(settingClickListener);
		layoutView = findViewById(R.id.about_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_about);
		layoutView.setOnClickListener(settingClickListener);
		layoutView = findViewById(R.id.update_version_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_check_update);
		layoutView.setOnClickListener(settingClickListener);
		layoutView = findViewById(R.id.shortcut_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_shortcut);
		layoutView.setOnClickListener(settingClickListener);
		layoutView = findViewById(R.id.sharegamecenter_view);
		((TextView)layoutView.findViewById(R.id.item_title_tv)).setText(R.string.set_sharegamecenter);
		layoutView.setOnClickListener(settingClickListener);
	}
	/**
	 * Hook from UpdateActivity; on this screen it only shows a toast.
	 */
	@Override
	protected void doNotUpdate() {
		ToastUtils.showToast(R.string.set_do_not_update);
	}
	/**
	 * Left empty, so choosing to update adds nothing on this screen.
	 */
	@Override
	protected void userDoUpate() {
	}
	@Override
	protected void userDoNotUpate() {
		ToastUtils.showToast(R.string.set_remember_update);
	}
	
	@Override
	public String getActivityName() {
		return "SettingActivity";
	}
}
