package com.cytabex.ppc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.stubserver.StubServer;
import com.prinorio.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app run as a user meets it, for the tests of the start-up, settings, update, shortcut, link,
 * crash and statistics jobs: the replacement server, the app's init, a plain screen in front.
 */
public final class AppRun {
	private AppRun() {
	}

	/** The screen the user comes from. */
	public static class Host extends RootActivity {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
		}
	}

	/**
	 * Starts the server once, runs the app's init, with storage mounted and nobody logged in, and
	 * puts a plain screen in front. The storage stays where the app's paths (FileUtils, made once
	 * a process) found it, as on a device, though each test has a folder of its own.
	 */
	public static Host start() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageDirectory(new File(
				FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR).getParentFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainApplication.initApp();
		MainApplication.setCurUser(null);
		return Robolectric.buildActivity(Host.class).setup().get();
	}

	/**
	 * Launches the app again as a new process does: what MainApplication keeps for the process
	 * (its init flag and receivers) starts empty, then the launcher starts, which runs the init.
	 */
	public static PlayPlusClientActivity launchAgain() throws Exception {
		for (String name : new String[] { "hasInit", "netstateReceiver", "userBroadcast",
				"appBroadcast" }) {
			Field field = MainApplication.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("hasInit") ? Boolean.FALSE : null);
		}
		return Robolectric.buildActivity(PlayPlusClientActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	/** The next start of that screen the app asked for; starts of others before it are passed. */
	public static Intent started(Class<?> screen) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (intent != null && (intent.getComponent() == null
				|| !screen.getName().equals(intent.getComponent().getClassName())));
		assertNotNull("not started: " + screen.getSimpleName(), intent);
		return intent;
	}
}
