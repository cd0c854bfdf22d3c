package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Message with one or two buttons. Each button carries its text as its tag, so one listener can
 * tell them apart; a null button text hides that button. Only the listener closes the dialog.
 */
public class ConfirmDlg extends Dialog {

	public ConfirmDlg(Context context) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.dlg_confirm);
		setCancelable(false);
	}

	public void showConfirmDlg(CharSequence content, String positiveText, String negativeText,
			View.OnClickListener listener) {
		((TextView) findViewById(R.id.confirm_content_tv)).setText(content);
		setButton((Button) findViewById(R.id.confirm_positive_btn), positiveText, listener);
		setButton((Button) findViewById(R.id.confirm_negative_btn), negativeText, listener);
		show();
	}

	private void setButton(Button button, String text, View.OnClickListener listener) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setTag(text);
		button.setOnClickListener(listener);
	}

	public void dismissConfirmDlg() {
		if (isShowing()) {
			dismiss();
		}
	}
}
