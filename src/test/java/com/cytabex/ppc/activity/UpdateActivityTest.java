package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.R;
import com.prinorio.beans.ClientInfo;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.net.datasource.update.UpdateData;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.UpdateDataManager;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The app's own update through the settings screen: the server offers a newer apk, optional or
 * forced by the app's version; the dialogs, the download and the install.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	private final String version = ClientInfo.apkVerName;
	private SettingActivity screen;

	@Before
	public void setUp() throws Exception {
		AppRun.start();
		// The download list lives as long as the process: a new run starts without the update.
		DownloadTaskMgr.getInstance().deleteDownloadTask(DownloadTaskMgr.getInstance()
				.getDownloadGameByPkgname(ClientInfo.packageName));
		FileUtils.deleteDownloadAPK(FileUtils.CFG_GAMECODE_SELF_CAMECODE);
	}

	@After
	public void tearDown() {
		ClientInfo.apkVerName = version;
	}

	/** Opens the settings as version and taps "check update"; waits for the server's answer. */
	private void checkUpdateAs(String apkVer) throws Exception {
		ClientInfo.apkVerName = apkVer;
		UIUtils.gotoActivity(SettingActivity.class);
		screen = Robolectric.buildActivity(SettingActivity.class,
				AppRun.started(SettingActivity.class)).setup().get();
		screen.findViewById(R.id.update_version_view).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getSupportFragmentManager().findFragmentByTag("dialog_waiting") == null;
			}
		});
	}

	private DialogFragment dialog(final String tag) throws Exception {
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
			}
		});
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static Intent awaitInstall() throws Exception {
		final Intent[] install = new Intent[1];
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
					install[0] = next;
				}
				return install[0] != null;
			}
		});
		return install[0];
	}

	@Test
	public void optionalUpdateIsDownloadedAndInstalled() throws Exception {
		checkUpdateAs("1.0");
		dialog("tip_dialog").getDialog().findViewById(R.id.dlg_ok_btn).performClick();

		assertEquals(Intent.ACTION_VIEW, awaitInstall().getAction());
		assertTrue(new File(FileUtils.getGameAPKFilePath(
				FileUtils.CFG_GAMECODE_SELF_CAMECODE)).exists());
	}

	@Test
	public void forcedUpdateShowsItsProgressThenInstalls() throws Exception {
		checkUpdateAs("0.9");
		dialog("tip_dialog").getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		final DialogFragment progress = dialog("forced_dialog");
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				Button install = (Button) progress.getDialog().findViewById(R.id.dlg_cancel_btn);
				return screen.getString(R.string.install).equals(install.getText().toString());
			}
		});
		awaitInstall();

		progress.getDialog().findViewById(R.id.dlg_cancel_btn).performClick();
		assertEquals(Intent.ACTION_VIEW, awaitInstall().getAction());
	}

	@Test
	public void forcedUpdateNotTakenEndsTheScreens() throws Exception {
		checkUpdateAs("0.9");
		dialog("tip_dialog").getDialog().findViewById(R.id.dlg_cancel_btn).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void forcedDownloadFailingOffersRetry() throws Exception {
		checkUpdateAs("0.9");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		dialog("tip_dialog").getDialog().findViewById(R.id.dlg_ok_btn).performClick();
		DialogFragment error = dialog("error_dialog");
		assertEquals(screen.getString(R.string.retry), ((Button) error.getDialog().findViewById(
				R.id.dlg_cancel_btn)).getText().toString());
	}

	@Test
	public void upToDateAppIsToldSoAndForgetsAnOlderOffer() throws Exception {
		DataStoreUtils.saveLocalInfo("x", "1");
		checkUpdateAs("1.1");
		assertEquals(screen.getString(R.string.set_do_not_update), ShadowToast.getTextOfLatestToast());

		final UpdateData[] answer = new UpdateData[1];
		new UpdateDataManager(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				answer[0] = (UpdateData) obj;
			}
		}).checkUpdate(false);
		assertEquals(0, answer[0].upgrade.upgradePolicy);
	}

	@Test
	public void splashCheckAnswersAtOnceFromTheOfferStoredLastTime() throws Exception {
		ClientInfo.apkVerName = "1.0";
		final UpdateData[] answer = new UpdateData[1];
		UpdateDataManager manager = new UpdateDataManager(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				answer[0] = (UpdateData) obj;
			}
		});
		manager.checkUpdate(false);
		assertEquals(0, answer[0].upgrade.upgradePolicy);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return DataStoreUtils.readLocalInfo("x5").length() > 0;
			}
		});

		manager.checkUpdate(false);
		assertEquals(2, answer[0].upgrade.upgradePolicy);
		assertEquals("1.1", answer[0].upgrade.apkNewVer);
	}
}
