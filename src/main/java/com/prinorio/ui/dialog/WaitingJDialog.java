package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytabex.ppc.R;

/**
 * Spinner with a message and no buttons; the screen that shows it dismisses it by its tag.
 */
public class WaitingJDialog extends JButtonDialog<Object> {
	public static final String MESSAGE = "message";

	public static WaitingJDialog newInstance(String message) {
		WaitingJDialog d = new WaitingJDialog();
		Bundle b = new Bundle();
		b.putString(MESSAGE, message);
		d.setArguments(b);
		return d;
	}

	@Override
	protected void createContent(ViewGroup container) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_waiting, container);
		TextView message = (TextView) v.findViewById(R.id.waiting_message_tv);
		message.setText(getArguments().getString(MESSAGE));
	}

	@Override
	protected Object getResult() {
		return null;
	}
}
