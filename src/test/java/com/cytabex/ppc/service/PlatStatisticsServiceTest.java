package com.cytabex.ppc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.R;
import com.cytabex.stubserver.StubServer;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.net.beans.req.UploadEventLogReq;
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
 * The statistics service: started by the app's launch, it counts the first run once; asked with
 * an error log, it reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatStatisticsServiceTest {

	@Before
	public void setUp() throws Exception {
		AppRun.start();
	}

	private static PlatStatisticsService run(Intent intent) {
		PlatStatisticsService service = Robolectric.buildService(PlatStatisticsService.class,
				intent).create().get();
		service.onStartCommand(intent, 0, 1);
		return service;
	}

	@Test
	public void launchStartsItAndTheFirstRunIsCounted() throws Exception {
		AppRun.launchAgain();
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!PlatStatisticsService.class.getName().equals(started.getComponent()
				.getClassName()));

		run(started);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(DataStoreUtils.readLocalInfo("z"));
			}
		});
	}

	@Test
	public void errorLogIsReportedWithItsPageEvent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatStatisticsService.class);
		intent.putExtra(PlatStatisticsService.ACTION_SRC,
				PlatStatisticsService.ACTION_SRC_TYPE_ERROR_LOG);
		final String error = "service error " + System.nanoTime();
		intent.putExtra(PlatStatisticsService.ERROR_LOG, error);
		run(intent);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash),
				ShadowToast.getTextOfLatestToast());
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				boolean logged = false;
				boolean page = false;
				for (Object log : StubServer.logs()) {
					logged |= log instanceof UploadErrorLogReq
							&& error.equals(((UploadErrorLogReq) log).getEventErrorInfo());
					if (log instanceof UploadEventLogReq
							&& ((UploadEventLogReq) log).getPageEventList() != null) {
						for (PageEvent event : ((UploadEventLogReq) log).getPageEventList()) {
							page |= event.getPageCode() == 11;
						}
					}
				}
				return logged && page;
			}
		});
	}
}
