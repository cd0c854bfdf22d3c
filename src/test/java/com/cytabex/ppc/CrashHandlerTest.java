package com.cytabex.ppc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytabex.ppc.activity.CrashActivity;
import com.cytabex.ppc.activity.CrashRollbackActivity;
import com.cytabex.stubserver.StubServer;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * A crash: the handler keeps it, the next launch finds it, and the crash screen reports it,
 * cleans the app's data and starts the app again; a crash again after that opens the rollback
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	private File marker;

	@Before
	public void setUp() throws Exception {
		AppRun.start();
		marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "marker");
		marker.createNewFile();
	}

	/** A thread of the app dies of the exception. */
	private static void crash(final RuntimeException e) throws InterruptedException {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				throw e;
			}
		});
		thread.start();
		thread.join();
	}

	private static boolean uploaded(String text) {
		for (Object log : StubServer.logs()) {
			if (log instanceof UploadErrorLogReq
					&& ((UploadErrorLogReq) log).getEventErrorInfo().contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void crashIsReportedAfterTheNextLaunchAndTheAppStartsAgainOnCleanData()
			throws Exception {
		crash(new IllegalStateException("first crash"));
		assertTrue(new File(FileUtils.CFG_APP_CRASH_FILE).exists());

		// the launcher closes behind the crash screen, without going on to the main screen
		assertTrue(AppRun.launchAgain().isFinishing());
		assertFalse(new File(FileUtils.CFG_APP_CRASH_FILE).exists());
		Intent screen = AppRun.started(CrashActivity.class);
		final CrashActivity crashScreen = Robolectric.buildActivity(CrashActivity.class, screen)
				.setup().get();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return uploaded("first crash") && !marker.exists();
			}
		});
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return crashScreen.isFinishing();
			}
		});
		AppRun.started(PlayPlusClientActivity.class);
		assertEquals(1, AccountSPManager.getCrashCount());
		// the report's answer is read without a crash of its own, which the restart would take
		// for a crash after the cleaning
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertNotEquals(CrashRollbackActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void crashAgainAfterTheCleaningOpensTheRollbackScreen() throws Exception {
		AccountSPManager.putCrashCount(1);
		crash(new IllegalStateException("second crash"));
		AppRun.launchAgain();
		final CrashRollbackActivity rollback = Robolectric.buildActivity(
				CrashRollbackActivity.class, AppRun.started(CrashRollbackActivity.class)).setup()
				.get();
		assertEquals(0, AccountSPManager.getCrashCount());
		rollback.findViewById(R.id.download_stable_btn).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(rollback).getNextStartedActivity().getAction());

		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return uploaded("second crash") && rollback.isFinishing();
			}
		});
		assertFalse(marker.exists());
		AppRun.started(PlayPlusClientActivity.class);
	}
}
