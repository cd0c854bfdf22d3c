package com.cytabex.ppc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cytabex.ppc.activity.RootActivity;
import com.cytabex.stubserver.StubServer;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTask;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.gamedetail.GetGameDetailData;
import com.prinorio.net.datasource.gamedetail.GetGameDetailNetSource;
import com.prinorio.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The device and the app as the download, game and notification job tests need them: the app
 * started against the replacement server with its receivers on this test's application, storage
 * mounted where the app keeps its downloads, and the network the test chooses.
 */
public final class DeviceForJobs {
	private DeviceForJobs() {
	}

	/**
	 * Starts the server and the app's init once a process. Robolectric makes a new application
	 * for every test, so the app's receivers are registered on it again and the storage the app
	 * fixed at its start is the device's again.
	 */
	public static RootActivity start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageDirectory(new File(FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR)
				.getParentFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrinorioDatabaseHelper.releasePrinorioDataBase();
		network(ConnectivityManager.TYPE_WIFI);
		MainApplication.initApp();
		ReflectionHelpers.setStaticField(MainApplication.class, "netstateReceiver", null);
		MainApplication.registerBroadcastReceiver();
		return Robolectric.buildActivity(AppRun.Host.class).setup().get();
	}

	/** Connects the device to the network of the type (-1: none), as the app reads it. */
	public static void network(int type) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = null;
		for (int each : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			boolean on = each == type;
			NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, each, 0, true,
					on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			shadowOf(manager).setNetworkInfo(each, info);
			if (on) {
				active = info;
			}
		}
		shadowOf(manager).setActiveNetworkInfo(active);
		ClientInfo.getAPNType(app);
	}

	/** Tells the app that the network changed, by the broadcast it listens for. */
	public static void networkChanged(int type) {
		network(type);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Puts the package on the device with a launcher activity, signed so that the app reports the
	 * hash code given (0: unsigned), and tells the app by the broadcast it listens for.
	 */
	public static void install(String pkgName, int versionCode, int signatureHash) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkgName;
		info.versionCode = versionCode;
		info.versionName = "v" + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkgName;
		if (signatureHash != 0) {
			info.signatures = new Signature[] { signature(signatureHash) };
		}
		ComponentName main = new ComponentName(pkgName, pkgName + ".Main");
		ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		device.installPackage(info);
		device.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		device.addIntentFilterForActivity(main, launcher);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:" + pkgName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A signature with the hash code given: Arrays.hashCode of 7 bytes is 31^7 plus the bytes as
	 * digits in base 31, and digits from -15 to 15 reach every int.
	 */
	private static Signature signature(int hash) {
		int base = 1;
		for (int i = 0; i < 7; i++) {
			base *= 31;
		}
		long rest = hash - base;
		byte[] bytes = new byte[7];
		for (int i = 6; i >= 0; i--) {
			long digit = Math.floorMod(rest + 15, 31L) - 15;
			bytes[i] = (byte) digit;
			rest = (rest - digit) / 31;
		}
		return new Signature(bytes);
	}

	/** Takes the package off the device, and tells the app. */
	public static void uninstall(String pkgName) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(pkgName);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
				Uri.parse("package:" + pkgName)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Cancels every download the app still has, so that the next test starts with none. */
	public static void cancelDownloads() {
		for (DownloadTask task : DownloadTaskMgr.getInstance().getDownloadTasks().toArray(new DownloadTask[0])) {
			AppManagerCenter.cancelDownload(task.loadGame);
		}
	}

	/** The game as the server describes it, fetched by the app's net source. */
	public static GameBean game(String gameCode) throws Exception {
		final GameBean[] game = new GameBean[1];
		GetGameDetailNetSource source = new GetGameDetailNetSource(gameCode, null);
		source.setListener(new NetSourceListener<GetGameDetailData>() {
			@Override
			public void sendMessage(int what, GetGameDetailData data) {
				game[0] = data.gameItem;
			}
		});
		source.doRequest();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return game[0] != null;
			}
		});
		return game[0];
	}

	/** The last start of the service that the app asked for. */
	public static Intent lastStart(Class<?> service) {
		Intent last = null;
		for (Intent each : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (service.getName().equals(each.getComponent().getClassName())) {
				last = each;
			}
		}
		return last;
	}

	/** Runs the main looper until the condition holds (15 s at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}
}
