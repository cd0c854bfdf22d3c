/*
 * Starts a fixed recharge activity inside the package named by the "PACKAGE" launch extra, and
 * passes on all of the current activity's extras. Missing extras or a missing package show a toast
 * instead.
 */
package com.pelterel.jolopay.Recharge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class PlayPlusRecharge {
	private static final String TAG = "PlayPlusRecharge";
	
	public static void recharge(Activity activity) {
		final Activity owner = activity;
		Log.i(TAG, "PlayPlusRecharge version is V2.0.3/Date 20130305");
		// A null activity returns silently, with no toast, because there is no context to show one
		// in.
		if (activity == null) {
			return;
		}
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle == null) {
			showPrompt(owner, "请从游戏家平台中启动应用");
			return;
		}
		
		String pkg = bundle.getString("PACKAGE");
		if (pkg == null) {
			showPrompt(owner, "参数错误");
			return;
		}
		
		Intent intent = new Intent();
		Log.i(TAG, pkg);
		// Only the package comes from the extra; the activity class name is fixed. If no such
		// activity exists, startActivity throws ActivityNotFoundException.
		ComponentName componentName = new ComponentName(pkg, "com.cytabex.ppc.recharge.Recharge");
		intent.setComponent(componentName);
		intent.setAction("android.intent.action.MAIN");
		intent.putExtras(bundle);
		
		activity.startActivity(intent);
		
	}
	
	private static void showPrompt(Activity owner, String prompt) {
		final Activity context = owner;
		// The handler is bound to the main looper, so the toast shows on the UI thread even when
		// recharge is called from another thread.
		Handler mToastHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String prompt = (String)msg.obj;
				Toast.makeText(context, prompt, Toast.LENGTH_LONG).show();
			};
		};
		
		Message msg = new Message();
		msg.obj = prompt;
		mToastHandler.sendMessage(msg);
	}
}
