package com.prinorio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Plain waiting dialog (spinner and text). showWaitDlg and dismissWaitDlg manage one shared
 * instance for screens that wait on a single request at a time.
 */
public class CustomWaitingDialog extends Dialog {
	private static CustomWaitingDialog waitDlg;
	private TextView infoTV;

	public CustomWaitingDialog(Context context) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.dlg_waiting);
		setCanceledOnTouchOutside(false);
		infoTV = (TextView) findViewById(R.id.waiting_message_tv);
		infoTV.setText(R.string.dlg_waiting_tv);
	}

	public void setWaitInfo(int strID) {
		infoTV.setText(strID);
	}

	/**
	 * Replaces a shared dialog still showing, so at most one is open.
	 */
	public static void showWaitDlg(Activity activity) {
		dismissWaitDlg();
		waitDlg = new CustomWaitingDialog(activity);
		waitDlg.show();
	}

	public static void dismissWaitDlg() {
		if (waitDlg != null && waitDlg.isShowing()) {
			waitDlg.dismiss();
		}
		waitDlg = null;
	}
}
