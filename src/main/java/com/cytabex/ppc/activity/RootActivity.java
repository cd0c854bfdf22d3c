package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prinorio.BaseApplication;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of every screen: it is the current activity context while in front, receives its data
 * managers' results through onBack, shows dialogs under a tag and takes their button results.
 */
public abstract class RootActivity extends FragmentActivity implements DataManagerCallBack {

	/** Closes the screen when the app is told to end (a forced update the user does not take). */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/** Set once the screen is destroyed: its fragment manager, and the dialogs in it, are gone. */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.curActivityContext = this;
		IntentFilter filter = new IntentFilter("com.prinorio.activity.finish");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication.curActivityContext = this;
		// Screens whose pages count themselves return no name.
		String name = getActivityName();
		if (name != null) {
			MobclickAgent.onPageStart(name);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String name = getActivityName();
		if (name != null) {
			MobclickAgent.onPageEnd(name);
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the dialog under the tag, closing one already shown under the same tag first.
	 */
	public void showDialog(DialogFragment dialog, String tag) {
		dismissDialog(tag);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(dialog, tag);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Closes the dialog shown under the tag, if any.
	 */
	public void dismissDialog(String tag) {
		if (destroyed) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		manager.executePendingTransactions();
		Fragment dialog = manager.findFragmentByTag(tag);
		if (dialog != null) {
			manager.beginTransaction().remove(dialog).commitAllowingStateLoss();
		}
	}

	/**
	 * A dialog's positive button, with the dialog's tag and result.
	 */
	public void doPositiveClick(String tag, Object result) {
	}

	/**
	 * A dialog's negative button, with the dialog's tag.
	 */
	public void doNegativeClick(String tag) {
	}

	/**
	 * The name the screen is counted under in the statistics; null leaves it uncounted.
	 */
	public String getActivityName() {
		return null;
	}

	public View getActivityView() {
		return getWindow().getDecorView();
	}
}
