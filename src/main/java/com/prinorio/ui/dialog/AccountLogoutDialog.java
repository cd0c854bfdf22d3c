package com.prinorio.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * Confirmation before the account is closed for good; the listener tells the buttons apart by
 * their tag text, as in ConfirmDlg.
 */
public class AccountLogoutDialog extends ConfirmDlg {

	public AccountLogoutDialog(Context context) {
		super(context);
	}

	public void showAccountLogoutDlg(String content, String positive, String negative,
			View.OnClickListener listener) {
		showConfirmDlg(content, positive, negative, listener);
	}
}
