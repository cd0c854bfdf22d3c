package com.cytabex.ppc.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Unlocking the phone asks the notification service for the games' updates and the pushed news.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBroadcastTest {

	@Test
	public void unlockAsksForGameUpdatesAndNews() throws Exception {
		AppRun.start();
		AppRun.launchAgain();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		LinkedHashSet<Integer> actions = new LinkedHashSet<Integer>();
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				!= null) {
			if (NotificationService.class.getName().equals(started.getComponent().getClassName())) {
				actions.add(started.getIntExtra("notify_action", 0));
			}
		}
		assertEquals(new LinkedHashSet<Integer>(Arrays.asList(
				NotificationService.ACT_NOTIFY_GAMES_INFO, NotificationService.ACT_NOTIFY_NEWS)),
				actions);
	}
}
