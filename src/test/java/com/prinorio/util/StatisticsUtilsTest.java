package com.prinorio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cytabex.ppc.AppRun;
import com.cytabex.ppc.MainApplication;
import com.cytabex.stubserver.StubServer;
import com.prinorio.beans.UserBean;
import com.prinorio.net.beans.req.UploadEventLogReq;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.net.datasource.statistics.StatisticsPageEvent;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Statistics: page, game and user events are kept until sixteen have come together, or one is
 * marked immediate, and are then uploaded in one request (uploadeventlog).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {
	private String user;

	@Before
	public void setUp() throws Exception {
		AppRun.start();
		user = "stat" + UUID.randomUUID().toString().substring(0, 8);
		UserBean bean = new UserBean();
		bean.userCode = user;
		MainApplication.setCurUser(bean);
	}

	/** The upload that carries this test's events, or null. */
	private UploadEventLogReq upload() {
		for (Object log : StubServer.logs()) {
			if (log instanceof UploadEventLogReq && user.equals(((UploadEventLogReq) log)
					.getUsercode())) {
				return (UploadEventLogReq) log;
			}
		}
		return null;
	}

	@Test
	public void eventsWaitForABatchOfSixteenThenGoUpInOneRequest() throws Exception {
		// An immediate event sends whatever is waiting, so the count starts from nothing.
		StatisticsUtils.addPageEvent(new StatisticsPageEvent(1), true);
		Thread.sleep(2000);
		user = user + "b";
		MainApplication.getCurUser().userCode = user;
		for (int i = 0; i < 5; i++) {
			StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 14, "g1001",
					"com.example.game.orchard"));
			StatisticsUtils.addUserEvent(new StatisticsUserEvent((short) 100, 90030011));
			StatisticsUtils.addPageEvent(new StatisticsPageEvent(14, (short) i));
		}
		Thread.sleep(2000);
		assertNull(upload());

		StatisticsUtils.addPageEvent(new StatisticsPageEvent(15));
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return upload() != null;
			}
		});
		UploadEventLogReq batch = upload();
		assertEquals(5, batch.getGameEventList().size());
		assertEquals(5, batch.getUserEventList().size());
		assertEquals(6, batch.getPageEventList().size());
		assertEquals("com.example.game.orchard", batch.getGameEventList().get(0).getGamePkgName());
	}

	@Test
	public void immediateEventGoesUpAtOnce() throws Exception {
		StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 110, "g1001",
				"com.example.game.orchard"), true);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return upload() != null;
			}
		});
		assertFalse(upload().getGameEventList().isEmpty());
	}
}
