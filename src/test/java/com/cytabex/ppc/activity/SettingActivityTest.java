package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.UserBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.ui.datamgr.PlatBasicDataManager;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The settings screen: its switches, the shortcut, share, feedback, help and about rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() throws Exception {
		AppRun.start();
	}

	private static SettingActivity open() {
		UIUtils.gotoActivity(SettingActivity.class);
		return Robolectric.buildActivity(SettingActivity.class,
				AppRun.started(SettingActivity.class)).setup().get();
	}

	private static int icon(SettingActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesAreStoredAndReadBackByTheirUsers() {
		SettingActivity screen = open();
		assertTrue(MainApplication.isDownloadWIFIOnly());
		screen.findViewById(R.id.wifi_set_btn_iv).performClick();
		screen.findViewById(R.id.del_apk_btn).performClick();
		screen.findViewById(R.id.push_setting_iv).performClick();

		assertFalse(MainApplication.isDownloadWIFIOnly());
		assertEquals("on", DataStoreUtils.readLocalInfo("del_apk"));
		assertEquals("off", DataStoreUtils.readLocalInfo("true"));
		SettingActivity again = open();
		assertEquals(R.drawable.action_marker_close, icon(again, R.id.wifi_set_btn_iv));
		assertEquals(R.drawable.action_marker_open, icon(again, R.id.del_apk_btn));
		assertEquals(R.drawable.action_marker_close, icon(again, R.id.push_setting_iv));
	}

	@Test
	public void wifiOnlyTurnedOnOverMobileDataPausesTheDownloads() {
		DataStoreUtils.saveLocalInfo("y", "0");
		GameBean game = new GameBean();
		game.gamePkgName = "com.example.wifi.game";
		game.gameCode = "w1";
		game.gameDownloadUrl = "http://downloads.example/apk/com.example.wifi.game.apk";
		AppManagerCenter.addDownload(game);
		assertFalse(ClientInfo.isWifiNet());

		open().findViewById(R.id.wifi_set_btn_iv).performClick();
		assertEquals(4, DownloadTaskMgr.getInstance().getDownloadTask(game.gamePkgName)
				.gameDownloadState);
		DownloadTaskMgr.getInstance().deleteDownloadTask(game);
	}

	@Test
	public void shortcutRowPinsTheMyGamesShortcutOnce() {
		SettingActivity screen = open();
		screen.findViewById(R.id.shortcut_view).performClick();
		assertEquals(screen.getString(R.string.set_shortcut_suc), ShadowToast.getTextOfLatestToast());
		Intent launch = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
				.getPinnedShortcuts().get(0).getIntent();
		assertEquals(DesktopActivity.class.getName(), launch.getComponent().getClassName());

		screen.findViewById(R.id.shortcut_view).performClick();
		assertEquals(screen.getString(R.string.set_shortcut_exist),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAndFeedbackRows() {
		SettingActivity screen = open();
		screen.findViewById(R.id.sharegamecenter_view).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
				screen.getString(R.string.share_game_center_content)));

		screen.findViewById(R.id.feedback_view).performClick();
		AppRun.started(FeedbackExActivity.class);
		MainApplication.setCurUser(new UserBean());
		screen.findViewById(R.id.feedback_view).performClick();
		AppRun.started(FeedbackActivity.class);
	}

	@Test
	public void helpAndAboutShowTheirTextAndThePlatformLinks() throws Exception {
		new PlatBasicDataManager(null).getBasicInfo();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return DataStoreUtils.readLocalInfo("gc_weibo").length() > 0;
			}
		});
		SettingActivity screen = open();
		screen.findViewById(R.id.help_view).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
				AppRun.started(HelpActivity.class)).setup().get();
		assertEquals(help.getString(R.string.set_help), ((TextView) help.findViewById(R.id.title_tv))
				.getText().toString());

		screen.findViewById(R.id.about_view).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				AppRun.started(AboutActivity.class)).setup().get();
		assertEquals(about.getString(R.string.set_weixin, "http://m.gamestore.example/weixin"),
				((TextView) about.findViewById(R.id.weixin_tv)).getText().toString());
		about.findViewById(R.id.weibo_btn).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://m.gamestore.example/weibo", web.getDataString());
	}
}
