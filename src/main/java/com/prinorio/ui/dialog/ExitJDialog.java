package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Asked on exit while games are downloading: the positive button closes the screen and leaves the
 * downloads running in the background, the negative one only closes the dialog.
 */
public class ExitJDialog extends JButtonDialog<Object> {

	public static ExitJDialog newInstance(String title, String pos, String neg) {
		ExitJDialog d = new ExitJDialog();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("negative_button", neg);
		b.putString("positive_button", pos);
		d.setArguments(b);
		d.setCancelable(true);
		return d;
	}

	@Override
	protected void createContent(ViewGroup container) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_text_message, container);
		TextView message = (TextView) v.findViewById(R.id.dlg_message_tv);
		message.setText(R.string.exit_dlg_downloading_msg);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dlg_ok_btn) {
			getActivity().finish();
		}
		dismissAllowingStateLoss();
	}

	@Override
	protected Object getResult() {
		return null;
	}
}
