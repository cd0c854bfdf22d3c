package com.cytabex.ppc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.JumptoActivity;
import com.prinorio.ui.datamgr.AppStoreActivityDataMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The store's tooltip floating over other apps: shown only when allowed, its tap opens the
 * tooltip's page and takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSotreActivityServiceTest {

	@Test
	public void tooltipFloatsWhenAllowedAndItsTapOpensItsPage() throws Exception {
		DeviceForJobs.start();
		Application app = RuntimeEnvironment.getApplication();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				return AppStoreActivityDataMgr.getInstance().getTopTip() != null;
			}
		});
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		int screens = windows.getViews().size();
		Intent show = new Intent(app, AppSotreActivityService.class).putExtra(
				AppSotreActivityService.ACTION, AppSotreActivityService.ACT_SHOW_VIEW);
		ServiceController<AppSotreActivityService> service = Robolectric.buildService(
				AppSotreActivityService.class, show).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(screens, windows.getViews().size());

		service.withIntent(show.putExtra(AppSotreActivityService.PERMISSION, true)).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(screens + 1, windows.getViews().size());

		windows.getViews().get(screens).findViewById(R.id.activity_iv).performClick();
		assertEquals(screens, windows.getViews().size());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(JumptoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://m.gamestore.example/events/spring.html", opened.getDataString());
		service.destroy();
	}
}
