/*
 * Shows a gift code dialog. newInstance builds the title and both button labels from
 * BaseApplication.curActivityContext and keeps the code in a static field. createContent displays
 * that code, and its copy button puts the code on the clipboard and shows a toast that includes
 * it.
 */
package com.prinorio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.BaseApplication;
import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;

public class SnatchGiftSucDlg extends JButtonDialog<Object>{
	private Button copyBtn;
	/**
	 * Static, so it holds the code from the most recent newInstance call for every instance; a
	 * dialog created earlier but shown later displays the newer code.
	 */
	private static String giftActiveCode;
	public static SnatchGiftSucDlg newInstance(String activeCode) {
		SnatchGiftSucDlg d = new SnatchGiftSucDlg();
		// Strings come from the current activity context, which must be non-null when this runs.
		Context ctx = BaseApplication.curActivityContext;
		Bundle b = new Bundle();
		b.putString("title", ctx.getString(R.string.game_gifts));
		b.putString("negative_button", ctx.getString(R.string.tacs_goto_game));
		b.putString("positive_button", ctx.getString(R.string.close));
		d.setArguments(b);
		d.setCancelable(true);
		giftActiveCode = activeCode;
		return d;
	}
	
	@Override
	protected void createContent(ViewGroup container) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_snatch_gift, container);
		
		TextView code = (TextView)v.findViewById(R.id.gift_activecode_val_tv);
		// Reads the static field when the content is built, not when newInstance ran.
		code.setText(giftActiveCode);
		copyBtn = (Button)v.findViewById(R.id.copy_code_btn);
		copyBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Context ctx = BaseApplication.curActivityContext;
				// android.text.ClipboardManager's setText replaces the clipboard contents with the
				// plain code.
				ClipboardManager cm = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(giftActiveCode);
				// The code is passed as the format argument of the toast string.
				ToastUtils.showToast(ctx.getString(R.string.gift_toast_copy_success, giftActiveCode));
			}
		});
		
		
	}

	@Override
	protected Object getResult() {
		return null;
	}
}
