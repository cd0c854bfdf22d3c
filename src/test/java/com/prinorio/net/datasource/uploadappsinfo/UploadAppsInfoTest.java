package com.prinorio.net.datasource.uploadappsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytabex.ppc.DeviceForJobs;
import com.cytabex.stubserver.StubServer;
import com.prinorio.net.beans.req.UploadUserApksInfoReq;
import com.prinorio.ui.datamgr.LocalAllAppsManagerUtil;
import com.prinorio.util.DataStoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

/**
 * The installed apps list sent to the server, once in its interval.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadAppsInfoTest {

	/** The apps lists the server was sent, unzipped. */
	private static ArrayList<String> uploaded() throws Exception {
		ArrayList<String> lists = new ArrayList<String>();
		for (Object each : StubServer.logs()) {
			if (each instanceof UploadUserApksInfoReq) {
				GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
						((UploadUserApksInfoReq) each).getUserApks()));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int len; (len = in.read(buf)) != -1;) {
					out.write(buf, 0, len);
				}
				lists.add(out.toString("UTF-8"));
			}
		}
		return lists;
	}

	@Test
	public void installedAppsAreSentOnceInTheInterval() throws Exception {
		DeviceForJobs.start();
		// Every test runs in the same process: the scan the app keeps for a minute is over.
		ReflectionHelpers.setStaticField(LocalAllAppsManagerUtil.class, "allaApps", null);
		ReflectionHelpers.setStaticField(LocalAllAppsManagerUtil.class, "allGames", null);
		final int before = uploaded().size();
		LocalAllAppsManagerUtil.uploadAppInfo();
		DeviceForJobs.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return uploaded().size() == before + 1
						&& DataStoreUtils.readLocalInfo("upload_last_time").length() > 0;
			}
		});
		String apps = uploaded().get(before);
		assertTrue(apps, apps.contains("com.cytabex.ppc,1.0,1;"));

		LocalAllAppsManagerUtil.uploadAppInfo();
		Thread.sleep(2000);
		assertEquals(before + 1, uploaded().size());
	}
}
