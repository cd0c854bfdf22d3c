package com.prinorio.ui.util;

import android.os.Looper;
import android.widget.Toast;

import com.prinorio.BaseApplication;

/**
 * Short toasts on the application context, so screens, services and data managers can show them
 * alike. A call from another thread is posted to BaseApplication.handler (the main thread).
 */
public class ToastUtils {

	public static void showToast(int resId) {
		showToast(BaseApplication.appContext.getString(resId));
	}

	public static void showToast(String text) {
		show(text, 0);
	}

	/**
	 * Shows the toast at the given Gravity, keeping the default offset from that edge.
	 */
	public static void showToast(int resId, int gravity) {
		show(BaseApplication.appContext.getString(resId), gravity);
	}

	public static void showErrorToast(int resId) {
		showToast(resId);
	}

	public static void showOKToast(int resId) {
		showToast(resId);
	}

	public static void showWarnningToast(int resId) {
		showToast(resId);
	}

	private static void show(final String text, final int gravity) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			BaseApplication.handler.post(new Runnable() {
				@Override
				public void run() {
					show(text, gravity);
				}
			});
			return;
		}
		Toast toast = Toast.makeText(BaseApplication.appContext, text, Toast.LENGTH_SHORT);
		if (gravity != 0) {
			toast.setGravity(gravity, 0, toast.getYOffset());
		}
		toast.show();
	}
}
