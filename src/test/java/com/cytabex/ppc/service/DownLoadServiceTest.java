package com.cytabex.ppc.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.ppc.MainApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTask;
import com.prinorio.download.DownloadTaskMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/**
 * The app's services started and stopped: the download service goes on with the waiting
 * downloads; stopping all services stops both.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

	@Before
	public void setUp() throws Exception {
		DeviceForJobs.start();
	}

	@Test
	public void continueDownloadServiceGoesOnWithWaitingDownloads() throws Exception {
		final GameBean kingdoms = DeviceForJobs.game("g1003");
		AppManagerCenter.addDownload(kingdoms);
		MainApplication.continueDownloadService();
		ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class,
				DeviceForJobs.lastStart(DownLoadService.class)).create().startCommand(0, 1);
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() {
				DownloadTask task = DownloadTaskMgr.getInstance().getDownloadTask(kingdoms.gamePkgName);
				return task.gameDownloadState == 1;
			}
		});
		service.destroy();
		AppManagerCenter.cancelDownload(kingdoms);
	}

	@Test
	public void stopAllServiceStopsBothServices() {
		ServiceController<DownLoadService> downloads = Robolectric.buildService(DownLoadService.class).create();
		ServiceController<NotificationService> notifications = Robolectric.buildService(
				NotificationService.class).create();
		MainApplication.stopAllService();
		downloads.withIntent(DeviceForJobs.lastStart(DownLoadService.class)).startCommand(0, 1);
		notifications.withIntent(DeviceForJobs.lastStart(NotificationService.class)).startCommand(0, 1);
		assertTrue(shadowOf(downloads.get()).isStoppedBySelf());
		assertTrue(shadowOf(notifications.get()).isStoppedBySelf());
		downloads.destroy();
		notifications.destroy();
	}
}
